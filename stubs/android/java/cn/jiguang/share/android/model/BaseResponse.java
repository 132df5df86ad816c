// Stand-in for JiGuang JShare (cn.jiguang.share, not served; a sign-in/share service): a platform answer;
// originData is the platform's raw JSON (for WeChat the userinfo JSON with openid/unionid).
package cn.jiguang.share.android.model;

public class BaseResponse {
    private String originData;

    public String getOriginData() {
        return originData;
    }

    public void setOriginData(String originData) {
        this.originData = originData;
    }
}

// Stand-in for JiGuang JShare (cn.jiguang.share, not served; a sign-in/share service): a user profile.
package cn.jiguang.share.android.model;

public class UserInfo extends BaseResponse {
}

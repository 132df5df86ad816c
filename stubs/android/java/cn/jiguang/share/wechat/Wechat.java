// Stand-in for JiGuang JShare (cn.jiguang.share, not served; a WeChat sign-in/share service): the WeChat
// platform and its name.
package cn.jiguang.share.wechat;

import cn.jiguang.share.android.api.Platform;

public class Wechat extends Platform {
    public static final String Name = "Wechat";

    public Wechat() {
        super(Name);
    }
}

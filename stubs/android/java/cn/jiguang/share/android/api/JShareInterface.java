// Stand-in for JiGuang JShare (cn.jiguang.share, not served; a WeChat sign-in/share service). There is no
// WeChat here, so by default getUserInfo and share fail (onError, code 40009, client not installed) on the
// main thread. Test hooks: testOriginData (when set, getUserInfo succeeds with a UserInfo carrying that raw
// JSON) and lastShareParams (the last ShareParams passed to share).
package cn.jiguang.share.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.android.model.UserInfo;

public class JShareInterface {
    public static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    /** Test hook: the WeChat userinfo JSON getUserInfo answers with; null = fail. */
    public static volatile String testOriginData;

    /** Test hook: the last ShareParams passed to share. */
    public static volatile ShareParams lastShareParams;

    private static PlatformConfig platformConfig;

    public static void init(Context context) {
    }

    public static void init(Context context, PlatformConfig config) {
        platformConfig = config;
    }

    public static void setDebugMode(boolean debug) {
    }

    public static boolean isClientValid(String platName) {
        return false;
    }

    public static void getUserInfo(String platName, AuthListener listener) {
        final String originData = testOriginData;
        final Platform platform = new Platform(platName);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (originData != null) {
                UserInfo userInfo = new UserInfo();
                userInfo.setOriginData(originData);
                listener.onComplete(platform, Platform.ACTION_USER_INFO, userInfo);
            } else {
                listener.onError(platform, Platform.ACTION_USER_INFO, ERROR_CLIENT_NOT_INSTALLED,
                        new IllegalStateException(platName + " client not installed"));
            }
        });
    }

    public static void share(String platName, ShareParams shareParams, PlatActionListener listener) {
        lastShareParams = shareParams;
        final Platform platform = new Platform(platName);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(platform, Platform.ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                        new IllegalStateException(platName + " client not installed"));
            }
        });
    }
}

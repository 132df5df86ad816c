// Stand-in for JiGuang JShare (cn.jiguang.share, not served; a sign-in/share service): sign-in / user-info
// outcome.
package cn.jiguang.share.android.api;

import cn.jiguang.share.android.model.BaseResponse;

public abstract class AuthListener {
    public abstract void onComplete(Platform platform, int action, BaseResponse data);

    public abstract void onError(Platform platform, int action, int errorCode, Throwable error);

    public abstract void onCancel(Platform platform, int action);
}

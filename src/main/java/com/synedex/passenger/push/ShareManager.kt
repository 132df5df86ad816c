/*
 * Wraps the JShare WeChat calls in Kotlin callbacks. getUserInfo turns the listener's three
 * outcomes into one success path and one failure path. shareMiniProgram sends a mini-program card
 * and does not report the result.
 */
package com.synedex.passenger.push

import android.graphics.Bitmap
import cn.jiguang.share.android.api.AuthListener
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.Platform
import cn.jiguang.share.android.api.ShareParams
import cn.jiguang.share.android.model.BaseResponse
import cn.jiguang.share.wechat.Wechat

/**
 * WeChat sign-in and share through JShare. Callbacks arrive on the main thread.
 */
object ShareManager {

    /**
     * onSuccess gets the platform answer; its originData is the WeChat userinfo JSON.
     */
    fun getUserInfo(
        platform: String,
        onSuccess: (BaseResponse?) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        JShareInterface.getUserInfo(platform, object : AuthListener() {
            override fun onComplete(platform: Platform?, action: Int, data: BaseResponse?) {
                // The response is passed through as is, even when it is null.
                onSuccess(data)
            }

            override fun onError(platform: Platform?, action: Int, errorCode: Int, error: Throwable?) {
                // A missing error becomes an IllegalStateException that carries the code, so
                // onFailure always gets a Throwable; code 5, for example, gives "error 5".
                onFailure(error ?: IllegalStateException("error $errorCode"))
            }

            override fun onCancel(platform: Platform?, action: Int) {
                // Cancelling is reported as a failure too, told apart from errors only by its
                // message.
                onFailure(IllegalStateException("cancelled"))
            }
        })
    }

    fun shareMiniProgram(path: String, title: String, desc: String, bitmap: Bitmap?) {
        val params = ShareParams().apply {
            shareType = Platform.SHARE_MINI_PROGRAM
            this.title = title
            text = desc
            miniProgramPath = path
            // A null bitmap is passed through unchanged.
            imageData = bitmap
        }
        // With a null listener, the share outcome is never reported back.
        JShareInterface.share(Wechat.Name, params, null)
    }
}

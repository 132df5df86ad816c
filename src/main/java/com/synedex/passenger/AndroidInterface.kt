package com.synedex.passenger

import android.webkit.JavascriptInterface
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * Bridge the web pages reach as `window.webkit`; each call is handed on as a LiveEventBus event.
 */
class AndroidInterface {

    @JavascriptInterface
    fun getCoupons(id: Int) {
        LiveEventBus.get("getCoupons", Int::class.javaObjectType).post(id)
    }

    @JavascriptInterface
    fun inviteTo(id: Int) {
        LiveEventBus.get("inviteTo", Int::class.javaObjectType).post(id)
    }
}

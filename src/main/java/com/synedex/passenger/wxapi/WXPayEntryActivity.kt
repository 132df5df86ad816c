package com.synedex.passenger.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.quabenix.common.sendEvent
import com.synedex.passenger.PassengerApp
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

/**
 * WeChat returns the result of a PayReq sent by PaymentDialog here. It is passed on as the
 * "pay_result" event like the other payment methods: 0 paid, 1 failed or cancelled.
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!PassengerApp.wxApi.handleIntent(intent, this)) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        if (!PassengerApp.wxApi.handleIntent(intent, this)) finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        sendEvent("pay_result", if (resp.errCode == BaseResp.ErrCode.ERR_OK) 0 else 1)
        finish()
    }
}

package com.quabenix.common.model

import com.google.gson.annotations.SerializedName

/**
 * WeChat prepay parameters for PayReq; the server's "package" field arrives as packageX.
 */
class WechatPayModel(
    val appid: String = "",
    val partnerid: String = "",
    val prepayid: String = "",
    val noncestr: String = "",
    val timestamp: String = "",
    @field:SerializedName("package") val packageX: String = "",
    val sign: String = ""
)

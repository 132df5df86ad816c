package com.synedex.passenger.domain

import com.quabenix.common.model.JsonParcelable
import com.quabenix.common.model.jsonCreator

/**
 * The WeChat profile fields the app sends when binding an account.
 */
class WechatUserInfo(val unionid: String = "", val openid: String? = null) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<WechatUserInfo>()
    }
}

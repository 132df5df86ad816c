/*
 * Persists the signed-in user, the tokens and the agreement flag in MMKV, reading and writing the
 * store on every property access instead of holding values in memory. The user and tokens share
 * the "app" instance, while the agreement flag lives in the default instance, so cleanAll clears
 * login data but keeps the agreement.
 */
package com.synedex.passenger.util

import com.google.gson.Gson
import com.quabenix.common.isNotNullAndEmpty
import com.quabenix.common.model.UserInfo
import com.tencent.mmkv.MMKV

object Caches {

    var userInfo: UserInfo?
        get() {
        val userStr = MMKV.mmkvWithID("app").decodeString("user", null)
        return if (userStr.isNotNullAndEmpty()) {
            // Each read decodes a fresh object, so changes to it persist only once assigned back
            // to userInfo.
            Gson().fromJson(userStr, UserInfo::class.java)
        } else {
            null
        }
    }

        set(value) {
        if (value == null) {
            MMKV.mmkvWithID("app").removeValueForKey("user")
        } else {
            MMKV.mmkvWithID("app").encode("user", Gson().toJson(value))
        }
    }


    fun isLogin(): Boolean {
        // Based on the stored user alone; the tokens are not checked.
        return userInfo != null
    }


    var accessToken: String?
        get() {
        return MMKV.mmkvWithID("app").decodeString("access_token")
    }

        set(value) {
        MMKV.mmkvWithID("app").encode("access_token", value)
    }

    var refreshToken: String?
        get() {
        return MMKV.mmkvWithID("app").decodeString("refresh_token")
    }

        set(value) {
        MMKV.mmkvWithID("app").encode("refresh_token", value)
    }

    /**
     * 是否同意协议
     */
    var isAgreementGranted: Boolean
        get() {
        return MMKV.defaultMMKV().decodeBool("isAgreementGranted", false)
    }

    /**
     * 是否同意协议
     */
        set(value) {
        MMKV.defaultMMKV().encode("isAgreementGranted", value)
    }


    fun clean(mmapID: String) {
        MMKV.mmkvWithID(mmapID).clearAll()
    }

    fun cleanAll() {
        MMKV.mmkvWithID("app").clearAll()

    }

}

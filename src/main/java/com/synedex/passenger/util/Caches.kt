package com.synedex.passenger.util

import com.google.gson.Gson
import com.quabenix.common.isNotNullAndEmpty
import com.quabenix.common.model.UserInfo
import com.tencent.mmkv.MMKV

object Caches {

    fun getUserInfo(): UserInfo? {
        // The user record is stored as JSON under "user" in the "app" store. A null or empty value
        // counts as logged out.
        val userStr = MMKV.mmkvWithID("app").decodeString("user", null)
        return if (userStr.isNotNullAndEmpty()) {
            Gson().fromJson(userStr, UserInfo::class.java)
        } else {
            null
        }
    }

    fun setUserInfo(value: UserInfo?) {
        if (value == null) {
            // Removing the key, rather than storing an empty value, makes getUserInfo() return
            // null.
            MMKV.mmkvWithID("app").removeValueForKey("user")
        } else {
            MMKV.mmkvWithID("app").encode("user", Gson().toJson(value))
        }
    }


    fun isLogin(): Boolean {
        // Depends only on the stored user record. The access token is not checked.
        return getUserInfo() != null
    }


    fun getAccessToken(): String? {
        return MMKV.mmkvWithID("app").decodeString("access_token")
    }

    fun setAccessToken(value: String?) {
        MMKV.mmkvWithID("app").encode("access_token", value)
    }

    fun getRefreshToken(): String? {
        return MMKV.mmkvWithID("app").decodeString("refresh_token")
    }

    fun setRefreshToken(value: String?) {
        MMKV.mmkvWithID("app").encode("refresh_token", value)
    }

    /**
     * 是否同意协议
     */
    fun isAgreementGranted(): Boolean {
        // Kept in the default store, so cleanAll(), which clears only "app", leaves this flag in
        // place.
        return MMKV.defaultMMKV().decodeBool("isAgreementGranted", false)
    }

    /**
     * 是否同意协议
     */
    fun setAgreementGranted(value: Boolean) {
        MMKV.defaultMMKV().encode("isAgreementGranted", value)
    }


    fun clean(mmapID: String) {
        MMKV.mmkvWithID(mmapID).clearAll()
    }

    fun cleanAll() {
        MMKV.mmkvWithID("app").clearAll()

    }

}

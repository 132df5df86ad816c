/*
 * Serves the login flow: it keeps the chosen password type and the current phone in LiveData, and
 * wraps each account call to NetworkService.api in httpLiveData so the screen observes the result.
 * Most calls toast the error message through the application context when a message is present,
 * but queryUserInfo passes no exception handler. updatePhone must run before currentPhone or
 * getCurrentPhone is read.
 */
package com.synedex.passenger.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.synedex.passenger.NetworkService
import com.synedex.passenger.ext.httpLiveData
import com.quabenix.common.model.PasswordParams
import com.quabenix.common.model.PhoneModel
import com.quabenix.common.model.Token
import com.quabenix.common.model.UserInfo
import com.quabenix.common.model.UserValidateModel
import com.quabenix.common.model.request.LoginParam
import com.quabenix.common.toast

class LoginViewModel(app: Application) : BaseViewModel(app) {
    private val passwordTypeData = MutableLiveData<PasswordType>()
    private val currentPhoneData = MutableLiveData<PhoneModel>()

    fun updatePasswordType(type: PasswordType) {
        passwordTypeData.value = type
    }

    /**
     * Falls back to PasswordType.None until updatePasswordType has been called.
     */
    val passwordType: PasswordType get() {
        return passwordTypeData.value ?: PasswordType.None
    }

    fun updatePhone(phone: PhoneModel) {
        currentPhoneData.value = phone
    }

    /**
     * The JVM name is changed because this getter and getCurrentPhone would otherwise share the
     * same JVM signature and clash.
     */
    @get:JvmName("currentPhone") val currentPhone: PhoneModel get() = getCurrentPhone()

    fun getCurrentPhone(): PhoneModel {
        // Throws NullPointerException if updatePhone has not yet set a phone.
        return currentPhoneData.value!!
    }

    fun getVerificationCode(
        phone: String,
        isChina: Boolean
    ): LiveData<Any> {
        return httpLiveData({
            // The flag is sent as an int, 1 when isChina is true and 0 otherwise.
            NetworkService.api.getVerifyCode(phone, if (isChina) 1 else 0)
        }, exception = { _, msg -> msg?.run { getApplication<Application>().toast(this) } })
    }

    fun verifyUserInvalid(
        phone: String,
        isChina: Int
    ): LiveData<UserValidateModel> {
        return httpLiveData({
            // A new user (loginStatus 0) goes on to the code screen, so the SMS code is sent here
            NetworkService.api.verifyUserInvalid(phone, isChina).also {
                // The code request's own result is dropped, so the caller only sees the validation
                // response even if sending the code fails.
                if (it.isSuccess() && it.getResponseData()?.loginStatus == 0) NetworkService.api.getVerifyCode(phone, isChina)
            }
        }, exception = { _, msg -> msg?.run { getApplication<Application>().toast(this) } })
    }

    fun login(
        phone: String,
        password: String,
        unionId: String?,
        openId: String?,
        loginType: Int
    ): LiveData<Token> {
        return httpLiveData({
            // openid and unionid may be null, for example in a plain phone and password login.
            val param = LoginParam(
                phone = phone,
                password = password,
                openid = openId,
                unionid = unionId,
                type = loginType
            )
            NetworkService.api.verifyUser(param)
        }, exception = { _, msg -> msg?.run { getApplication<Application>().toast(this) } })
    }

    fun validateCode(
        phone: String,
        code: String
    ): LiveData<Int> {
        return httpLiveData({ NetworkService.api.validateCode(phone, code) },
            exception = { _, msg -> msg?.run { getApplication<Application>().toast(this) } })
    }

    fun editPassword(
        phone: String,
        password: String
    ): LiveData<Any> {
        return httpLiveData({
            val param = PasswordParams(phone, password)
            NetworkService.api.editPassword(param)
        }, exception = { _, msg -> msg?.run { getApplication<Application>().toast(this) } })
    }

    fun queryUserInfo(accessToken: String): LiveData<UserInfo> {
        return httpLiveData({ NetworkService.api.searchUserInfo(accessToken) })
    }

    fun checkBindInfo(unionId: String): LiveData<UserInfo> {
        return httpLiveData({ NetworkService.api.checkBindInfo(unionId) },
            exception = { _, msg -> msg?.run { getApplication<Application>().toast(this) } })
    }
}

/*
 * View model that submits a UserParam to the API's saveUserInfo through httpLiveData and returns
 * whatever that helper yields.
 */
package com.synedex.passenger.viewmodel

import android.app.Application
import com.synedex.passenger.NetworkService
import com.synedex.passenger.ext.httpLiveData
import com.quabenix.common.model.UserParam
import com.quabenix.common.toast

class UserViewModel(app: Application) : BaseViewModel(app) {

    /**
     * The callback ignores its first argument and shows msg as a toast only when msg is non-null.
     */
    fun saveUserInfo(param: UserParam) =
        httpLiveData(
            {
                NetworkService.api.saveUserInfo(param)
            }
        ) { _, msg -> if (msg != null) getApplication<Application>().toast(msg) }
}

/*
 * Loads coupons for an id as LiveData through the shared network service, toasting any non-null
 * message passed to the callback.
 */
package com.synedex.passenger.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import com.synedex.passenger.NetworkService
import com.synedex.passenger.ext.httpLiveData
import com.quabenix.common.toast

class BrowserViewModel(app: Application) : BaseViewModel(app) {

    fun getCoupons(id: Int): LiveData<Any> = httpLiveData({
        NetworkService.api.getCoupons(id)
    }) { code, msg ->
        if (msg != null)
            // Uses the application context because the view model holds no activity.
            getApplication<Application>().toast(msg)
    }
}

/*
 * Holds the current user profile as observable state and writes each change through to Caches so
 * the two match. It also holds a location source, which it stops when the model is cleared.
 */
package com.synedex.passenger.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.synedex.passenger.livedata.LocationLiveData
import com.synedex.passenger.util.Caches
import com.quabenix.common.model.UserInfo

class AppViewModel(val app: Application) : BaseViewModel(app) {
    val userInfo = MutableLiveData<UserInfo?>()
    var myLocation: LocationLiveData = LocationLiveData.init(app)

    init {
        // Seeds the state from the cache so observers get the stored profile at once.
        userInfo.value = Caches.userInfo
    }

    /**
     * Must be called on the main thread, because setting a LiveData value requires it.
     */
    fun updateUserInfo(info:UserInfo?) {
        userInfo.value = info
        Caches.userInfo = info
    }

    fun updateNickName(name: String) {
        // With no profile loaded, apply is skipped and null is written to both the state and the
        // cache.
        userInfo.value = userInfo.value?.apply { nickName = name }
        Caches.userInfo = userInfo.value
    }

    fun updateSex(sex: Int) {
        userInfo.value = userInfo.value?.apply { this.sex = sex }
        Caches.userInfo = userInfo.value
    }

    fun updateBirthday(time: Long) {
        userInfo.value = userInfo.value?.apply { this.birthday = time }
        Caches.userInfo = userInfo.value
    }

    override fun onCleared() {
        super.onCleared()
        LocationLiveData.instance.stopLocation()
    }
}

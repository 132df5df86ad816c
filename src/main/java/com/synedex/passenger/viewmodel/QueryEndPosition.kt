/*
 * Loads sub-positions for an id into endPositionData, or toasts the server's failure message.
 */
package com.synedex.passenger.viewmodel

import android.app.Application

import com.synedex.passenger.NetworkService
import com.quabenix.common.toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.queryEndPosition(id: Int) {
    val result = withContext(Dispatchers.IO) {
        NetworkService.api.querySubPosition(id)
    }
    if (result.isSuccess()) {
        endPositionData.value = result.data
    } else {
        // A failure without a message shows nothing, and endPositionData keeps its previous value.
        result.msg?.let {
            getApplication<Application>().toast(it)
        }
    }
}

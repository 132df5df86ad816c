/*
 * Loads hitch prices for a start and end id into whichever LiveData the caller passes.
 */
package com.synedex.passenger.viewmodel

import androidx.lifecycle.MutableLiveData

import com.synedex.passenger.NetworkService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun queryHitchCarTypesOfRoute(
    startId: Int,
    endId: Int,
    liveData: MutableLiveData<Any?>
) {
    val result = withContext(Dispatchers.IO) {
        NetworkService.api.queryHitchPrice(startId, endId)
    }
    // Stored even when the call failed.
    liveData.value = result.data
}

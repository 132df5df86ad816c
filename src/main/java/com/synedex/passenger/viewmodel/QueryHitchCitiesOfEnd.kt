/*
 * Fetches end cities for a start id, which may be null, and a start point into hitchEndCitiesData.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.queryHitchCitiesOfEnd(startId: Int?, startPoint: String) {
    val result = withContext(Dispatchers.IO) {
        NetworkService.api.queryHitchCitiesOfEnd(startId, startPoint)
    }
    if (result.isSuccess()) {
        hitchEndCitiesData.value = result.data
    } else {
        // On failure the data is set to null, so earlier results are not left in
        // hitchEndCitiesData.
        hitchEndCitiesData.value = null
    }
}

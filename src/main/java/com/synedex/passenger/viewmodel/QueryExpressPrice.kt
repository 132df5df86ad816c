/*
 * Fetches an express price for a city and route into expressPrice.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.queryExpressPrice(
    cityCode: String,
    start: String,
    end: String
) {
    val result = withContext(Dispatchers.IO) {
        NetworkService.api.queryExpressPrice(cityCode, start, end)
    }
    // There is no success check, so a failed call still overwrites expressPrice.
    expressPrice.value = result.data
}

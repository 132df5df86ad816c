/*
 * Fetches the taxi price for a city code and two location strings on IO, then stores the returned
 * data in taxiPrice.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.queryTaxiPrice(cityCode: String, start: String, end: String) {
    val result = withContext(Dispatchers.IO) {
        NetworkService.api.queryTaxiPrice(cityCode, start, end)
    }
    // The data is stored without an isSuccess check, and setting value needs a main-thread caller.
    taxiPrice.value = result.data
}

/*
 * Loads the intercity end cities reachable from a start point and stores them in the view model's
 * intercityEndCitiesData.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查询城际可选的终点城市
 */
internal suspend fun MainViewModel.queryIntercityCitiesOfEnd(
    startPoint: String, startCityCode: String, adCode: String,
) {
    // The request runs on the IO dispatcher.
    val response = withContext(Dispatchers.IO) {
        NetworkService.api.queryCitiesOfEnd(startPoint, startCityCode, adCode)
    }
    // On failure null is stored, so observers see the previous list cleared rather than kept.
    if (response.isSuccess) {
        intercityEndCitiesData.setValue(response.data)
    } else {
        intercityEndCitiesData.setValue(null)
    }
}

/*
 * Queries the car types available for an intercity route on the IO dispatcher, then publishes the
 * response payload into the LiveData the caller passes in.
 */
package com.synedex.passenger.viewmodel

import androidx.lifecycle.MutableLiveData
import com.synedex.passenger.NetworkService
import com.synedex.passenger.base.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 查询路线的车型
 */
internal suspend fun queryIntercityCarTypesOfRoute(
    startPoint: String, endPoint: String, startCityCode: String, endCityCode: String,
    startAdCode: String, endAdCode: String, type: Int, liveData: MutableLiveData<Any?>
) {
    // The blocking network call runs off the calling thread, and execution resumes on the caller's
    // dispatcher afterwards.
    val response: ApiResponse<*> = withContext(Dispatchers.IO) {
        NetworkService.api.queryCarTypesOfRoute(
            startPoint, endPoint, startCityCode, endCityCode, startAdCode, endAdCode, type
        )
    }
    // setValue must run on the main thread, and the payload is published whether or not the
    // request succeeded.
    liveData.setValue(response.data)
}

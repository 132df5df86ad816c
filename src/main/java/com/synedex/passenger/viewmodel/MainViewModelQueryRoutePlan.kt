/*
 * Computes a driving route between two points on the IO dispatcher, then hands the result to a
 * LiveData the caller supplies.
 */
package com.synedex.passenger.viewmodel

import androidx.lifecycle.MutableLiveData
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DriveRouteResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MainViewModel.queryRoutePlan(
    start: LatLonPoint,
    end: LatLonPoint,
    data: MutableLiveData<DriveRouteResult>
) {
    val result = withContext(Dispatchers.IO) {
        queryRoutePlanResult(start, end)
    }
    // postValue hands delivery to the main thread, so observers get the route later.
    data.postValue(result)
}

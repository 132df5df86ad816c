/*
 * Requests a route plan between two points, running synchronously on the caller's thread.
 */
package com.synedex.passenger.viewmodel

import com.amap.api.services.core.LatLonPoint

internal fun MainViewModel.queryRoutePlanResult(
    startPoint: LatLonPoint, endPoint: LatLonPoint,
) = mapRepository.queryRoutePlan(getApplication(), startPoint, endPoint)

/*
 * Wraps latitude and longitude in a LocationParam and sends it through the API; callable only from
 * coroutines.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import com.quabenix.common.model.LocationParam

suspend fun uploadMyLocation(latitude: Double, longitude: Double) =
    NetworkService.api.uploadMyLocation(LocationParam(latitude, longitude))

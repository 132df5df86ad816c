package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService

/**
 * One request per call. city and point are forwarded unvalidated.
 */
suspend fun loopPeripheralVehicles(city: String, point: String) =
    NetworkService.api.queryPeripheralVehicles(city, point)

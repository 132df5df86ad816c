package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService

/**
 * One request per call. city, point and the service type are forwarded unvalidated.
 */
suspend fun loopPeripheralVehicles(city: String, point: String, type: Int) =
    NetworkService.api.queryPeripheralVehicles(city, point, type)

package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService

/**
 * Returns the raw result without switching dispatchers, so the call runs in the caller's context.
 */
suspend fun queryDeliveryCitiesOfStartResult() =
    NetworkService.api.queryIntercityCitiesOfStart(2) // 2代快递

/*
 * Fetches the intercity start cities, filtered by the intercity business type, without changing
 * dispatcher.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import com.synedex.passenger.util.Business

internal suspend fun MainViewModel.queryIntercityCitiesOfStartResult() = NetworkService.api.queryIntercityCitiesOfStart(Business.INTERCITY)

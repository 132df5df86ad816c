/*
 * Fetches the hitch start cities from the network API and returns the response unwrapped.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService

internal suspend fun MainViewModel.queryHitchCitiesOfStartResult() = NetworkService.api.queryHitchCitiesOfStart()

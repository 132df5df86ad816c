/*
 * Fetches service telephone details through the shared network API, on the caller's dispatcher.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService

suspend fun MainViewModel.queryServiceTel() = NetworkService.api.queryServiceTel()

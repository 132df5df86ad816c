/*
 * Returns NetworkService.api.queryCarTypesOfChartered() unchanged, and must be called from a
 * suspend context.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService

suspend fun getCarTypesOfChartered() = NetworkService.api.queryCarTypesOfChartered()

/*
 * Returns NetworkService.api.appMenu(adCode) unchanged, and must be called from a coroutine or
 * another suspend function.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService

suspend fun appMenu(adCode: String) = NetworkService.api.appMenu(adCode)

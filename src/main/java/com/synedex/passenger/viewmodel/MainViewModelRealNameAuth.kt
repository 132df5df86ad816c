/*
 * Wraps an ID card number and a real name in RealAuthParams and submits them for real-name
 * authentication.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import com.synedex.passenger.domain.RealAuthParams

suspend fun MainViewModel.realNameAuth(idCard: String, realName: String) =
    NetworkService.api.realNameAuth(RealAuthParams(idCard, realName))

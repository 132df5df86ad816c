/*
 * Looks up user info for an access token through the network API.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService

suspend fun MainViewModel.queryUserInfo(accessToken: String) =
    NetworkService.api.searchUserInfo(accessToken)

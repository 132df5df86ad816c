/*
 * Sends the given user parameters to the server to be saved.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import com.quabenix.common.model.UserParam

suspend fun MainViewModel.saveUserInfo(param: UserParam) = NetworkService.api.saveUserInfo(param)

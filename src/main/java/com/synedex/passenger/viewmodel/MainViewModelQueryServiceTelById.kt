/*
 * Same service telephone query, filtered by an integer id passed straight through.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService

suspend fun MainViewModel.queryServiceTel(id: Int) = NetworkService.api.queryServiceTel(id)

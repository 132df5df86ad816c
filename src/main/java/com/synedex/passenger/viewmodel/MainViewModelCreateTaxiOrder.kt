/*
 * Passes params to NetworkService.api.createTaxiOrder and returns its result unchanged.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import com.quabenix.common.model.request.OrderParam

suspend fun createTaxiOrder(params: OrderParam) = NetworkService.api.createTaxiOrder(params)

/*
 * Passes params to NetworkService.api.createExpressOrder and returns its result unchanged.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import com.quabenix.common.model.request.OrderParam

suspend fun createExpressOrder(params: OrderParam) = NetworkService.api.createExpressOrder(params)

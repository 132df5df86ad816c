/*
 * Passes request to NetworkService.api.createIntercityOrder. It takes OrderParams, not the
 * OrderParam that the taxi and express calls take.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import com.quabenix.common.model.request.OrderParams

suspend fun createIntercityOrder(request: OrderParams) = NetworkService.api.createIntercityOrder(request)

/*
 * Forwards an order parameter body to the delivery price endpoint unchanged.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import com.quabenix.common.model.request.OrderParam

suspend fun queryDeliveryPrice(body: OrderParam) =
    NetworkService.api.queryDeliveryPrice(body)

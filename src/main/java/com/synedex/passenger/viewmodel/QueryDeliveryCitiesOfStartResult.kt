/*
 * Exposes a suspend call listing start cities for the delivery business.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import com.synedex.passenger.util.Business

suspend fun queryDeliveryCitiesOfStartResult() =
    NetworkService.api.queryIntercityCitiesOfStart(Business.DELIVERY) // 2代快递

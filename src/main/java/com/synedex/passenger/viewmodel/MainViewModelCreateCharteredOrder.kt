/*
 * Passes param to NetworkService.api.createCharteredOrder and returns that suspending call's
 * result unchanged.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import com.quabenix.common.model.request.CharteredOrderParam

suspend fun createCharteredOrder(param: CharteredOrderParam) = NetworkService.api.createCharteredOrder(param)

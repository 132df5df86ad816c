/*
 * Passes body to NetworkService.api.queryCharteredPrice and returns that suspending call's result
 * unchanged.
 */
package com.synedex.passenger.viewmodel

import com.synedex.passenger.NetworkService
import com.quabenix.common.model.request.CharteredPriceParam

suspend fun queryCharteredPrice(body: CharteredPriceParam) =
    NetworkService.api.queryCharteredPrice(body)

package com.synedex.passenger.ui.activity

/**
 * Values of OrderInfo.orderType, the same numbers as util.Business.
 */
object OrderType {
    const val ERRAND = 2
    const val HITCH = 6
}

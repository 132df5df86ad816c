package com.quabenix.common.model

/**
 * The driver of an order (OrderInfo.driverInfo); sex 1 is female.
 */
class DriverInfo(
    val nickName: String? = null,
    val level: Float? = null,
    val phone: String? = null,
    val headUrl: String? = null,
    val sex: Int? = null
)

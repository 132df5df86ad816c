package com.quabenix.common.model

/**
 * The car of an order (OrderInfo.carInfo).
 */
class CarInfo(
    val carNumber: String? = null,
    val model: String? = null,
    val vehicleColor: String? = null,
    val companyName: String? = null,
    val carTypeId: Int? = null
)

package com.quabenix.common.model

/**
 * One seat of a carpool car, the driver's included; price in cents.
 */
class Seat(
    val seatNo: Int = 0,
    val isDriver: Boolean = false,
    val isTaken: Boolean = false,
    val nickName: String? = null,
    val sex: Int? = null,
    val price: Int = 0
)

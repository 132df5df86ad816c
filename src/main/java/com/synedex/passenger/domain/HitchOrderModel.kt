package com.synedex.passenger.domain

/**
 * A driver's hitch trip open for joining; startTime in milliseconds, price per person in cents.
 */
class HitchOrderModel(
    val id: Int? = null,
    val nickName: String? = null,
    val sex: Int? = null,
    val carNumber: String? = null,
    val carModel: String? = null,
    val surplusSeatNum: Int = 0,
    val startTime: Long = 0,
    val price: Int = 0
)

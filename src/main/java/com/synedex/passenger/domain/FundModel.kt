package com.synedex.passenger.domain

/**
 * One wallet record; amount in cents (negative for spending), createTime in milliseconds.
 */
class FundModel(
    val id: Int = 0,
    val title: String? = null,
    val amount: Int = 0,
    val createTime: Long = 0,
    val orderId: Int? = null
)

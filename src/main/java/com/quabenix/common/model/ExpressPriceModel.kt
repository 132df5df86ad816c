package com.quabenix.common.model

/**
 * Estimated price of one car type for an express or taxi trip; wyPrice in cents.
 */
class ExpressPriceModel(
    val carTypeId: Int = 0,
    val img: String? = null,
    val carTypeName: String? = null,
    val isTaxi: Boolean = false,
    val wyPrice: Int = 0
)

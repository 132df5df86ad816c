package com.quabenix.common.model

/**
 * Price of a chartered trip in cents, with the distance (km) it includes.
 */
class CharteredPriceModel(val orderPrice: Int = 0, val useCarDistance: Int = 0)

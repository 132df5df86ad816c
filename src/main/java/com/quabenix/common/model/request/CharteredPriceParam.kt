/*
 * Car type, city code and useCarTime sent for a chartered price.
 */
package com.quabenix.common.model.request

class CharteredPriceParam(
    val carTypeId: Int = 0,
    val cityCode: String? = null,
    val useCarTime: Int = 0
)

package com.quabenix.common.model.request

/**
 * Chartered (tour) order: the car for useCarTime hours from the start point at preTime.
 */
class CharteredOrderParam(
    val carTypeId: Int = 0,
    val cityCode: String? = null,
    val adCode: String? = null,
    val startLocation: String? = null,
    val startPoint: String? = null,
    val useCarTime: Int = 0,
    val preTime: Long = 0,
    val proxyPhone: String? = null,
    val proxyUsername: String? = null,
    val remark: String? = null
)

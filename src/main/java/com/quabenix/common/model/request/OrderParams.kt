package com.quabenix.common.model.request

/**
 * Intercity order or price request. Points are "lat,lng", preTime in milliseconds.
 */
class OrderParams(
    val carTypeId: Int,
    val type: Int,
    val startLocation: String,
    val startPoint: String,
    val endLocation: String,
    val endPoint: String,
    val startCityCode: String,
    val endCityCode: String,
    val startAdCode: String?,
    val endAdCode: String?,
    val passengerNum: Int = 1,
    val preTime: Long = 0,
    val phone: String? = null,
    val name: String? = null,
    val remark: String? = null,
    val seats: String? = null,
    val carpoolId: Int? = null
)

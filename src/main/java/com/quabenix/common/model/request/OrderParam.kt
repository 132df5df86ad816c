package com.quabenix.common.model.request

/**
 * Order or price request for delivery (constructor fields, type 2) and for express and taxi
 * (the body fields, set one by one). Points are "lat,lng", times in milliseconds; null fields are
 * not sent.
 */
class OrderParam(
    var carTypeId: Int = 0,
    var cityCode: String? = null,
    var districtCode: String? = null,
    var departure: String? = null,
    var departureAddress: String? = null,
    var locculture: String? = null,
    var destination: String? = null,
    var destinationAddress: String? = null,
    var locculture2: String? = null,
    var destinationDistrictCode: String? = null,
    var departureTimeMills: Long? = null,
    var phone: String? = null,
    var people: String? = null,
    var serviceItems: Int? = null,
    var goodsDescribe: String? = null,
    var type: Int? = null
) {
    var cityName: String? = null
    var adCode: String? = null
    var startLocation: String? = null
    var startPoint: String? = null
    var endCityName: String? = null
    var endLocation: String? = null
    var endPoint: String? = null

    /**
     * 0 leaves now, 1 is booked for preTime.
     */
    var pretype: Int? = null
    var preTime: Long? = null
    var proxyPhone: String? = null
    var proxyUsername: String? = null
}

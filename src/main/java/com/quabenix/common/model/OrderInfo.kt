/*
 * Everything here, including the nested user, driver and car objects, is written into a parcel as
 * one Gson JSON string and read back the same way. That makes field names part of the parcel
 * format, and it keeps nested classes free of parcel code. Only status and isChecked can change
 * after construction.
 */
package com.quabenix.common.model

/**
 * An order as the server sends it. Money is in cents, times in milliseconds, points "lat,lng".
 * isChecked is set only on the client (invoice selection).
 */
class OrderInfo(
    val id: Int = 0,
    val orderId: Int = 0,
    var status: Int? = null,
    val orderType: Int = 0,
    val usertype: Int = 0,
    val seatPriceType: String? = null,
    val pretime: Long = 0,
    val createdTime: String = "",
    val startLocation: String? = null,
    val endLocation: String? = null,
    val startCityName: String? = null,
    val endCityName: String? = null,
    val startPoint: String? = null,
    val endPoint: String? = null,
    val startCityCode: String? = null,
    val endCityCode: String? = null,
    val startAdCode: String? = null,
    val endAdCode: String? = null,
    val remark: String? = null,
    val carTypeName: String? = null,
    val carTypeId: Int = 0,
    val prePayFee: Int = 0,
    val remainingTime: Int = 0,
    val totalFee: Int = 0,
    val payFee: Int = 0,
    val useCarTime: Int = 0,
    val useCarDistance: Int? = null,
    val surplusSeatNum: Int? = null,
    val passengerNum: Int = 0,
    val proxyUsername: String? = null,
    val proxyPhone: String? = null,
    val userInfo: UserInfo? = null,
    val driverInfo: DriverInfo? = null,
    val carInfo: CarInfo? = null,
    val userBq: String? = null,
    val userLable: String? = null,
    val userImpression: Float = 0f,
    var isChecked: Boolean = false
) : JsonParcelable {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<OrderInfo>()
    }
}

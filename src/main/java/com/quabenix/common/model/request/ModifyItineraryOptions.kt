package com.quabenix.common.model.request

/**
 * New destination of an order; endPoint is "lat,lng".
 */
class ModifyItineraryOptions(val orderId: Int, val endLocation: String, val endPoint: String)

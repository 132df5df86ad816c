package com.quabenix.common.model

/**
 * A nearby vehicle; driverType 5 is a taxi, uploadTime in milliseconds.
 */
class DriverPoint(
    val id: Int = 0,
    val driverType: Int = 0,
    val lat: Double = 0.0,
    val lng: Double = 0.0,
    val angle: Float = 0f,
    val uploadTime: Long = 0
)

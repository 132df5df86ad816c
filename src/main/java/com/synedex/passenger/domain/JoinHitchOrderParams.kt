/*
 * Request fields for joining hitch trip hitchOrderId with personNum people between two places.
 */
package com.synedex.passenger.domain

class JoinHitchOrderParams(
    val hitchOrderId: Int,
    val personNum: Int,
    val startTitle: String,
    val endTitle: String,
    val startId: Int,
    val endId: Int,
    val startPoint: String,
    val endPoint: String,
    val startTime: Long
)

package com.quabenix.common.model

import java.io.Serializable

/**
 * A coupon; jianMoney is the amount it takes off, in cents.
 */
class CouponsInfo(
    val id: Int = 0,
    val ticketTitle: String? = null,
    val jianMoney: Int = 0
) : JsonParcelable, Serializable {
    companion object {
        @JvmField
        val CREATOR = jsonCreator<CouponsInfo>()
    }
}

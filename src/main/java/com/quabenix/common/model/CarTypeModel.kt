package com.quabenix.common.model

import java.io.Serializable
import top.defaults.view.PickerView

/**
 * A car type offered on a route; price and couponFee in cents.
 */
class CarTypeModel(
    val id: Int = 0,
    val title: String? = null,
    val price: Int = 0,
    val seatNum: Int = 0,
    val couponFee: Int = 0
) : JsonParcelable, Serializable, PickerView.PickerItem {

    override fun getText(): String = title ?: ""

    companion object {
        @JvmField
        val CREATOR = jsonCreator<CarTypeModel>()
    }
}

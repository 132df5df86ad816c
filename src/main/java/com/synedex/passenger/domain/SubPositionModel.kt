/*
 * A boarding point that can be passed as a parcel, serialized, and shown in a PickerView.
 */
package com.synedex.passenger.domain

import com.quabenix.common.model.JsonParcelable
import com.quabenix.common.model.jsonCreator
import java.io.Serializable
import top.defaults.view.PickerView

/**
 * A boarding point inside an area; point is "lat,lng".
 */
class SubPositionModel(
    val id: Int = 0,
    val name: String? = null,
    val point: String? = null
) : JsonParcelable, Serializable, PickerView.PickerItem {

    /**
     * The picker shows the name, or an empty string when it is null.
     */
    override fun getText(): String = name ?: ""

    companion object {
        /**
         * Exposes CREATOR as a static field, where Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR = jsonCreator<SubPositionModel>()
    }
}

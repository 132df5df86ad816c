package com.quabenix.common.model

import java.io.Serializable
import top.defaults.view.PickerView

/**
 * A city served by a route, or one of its areas (areas holds them). point is "lat,lng"; shape is
 * the area polygon "lng,lat;lng,lat;...".
 */
class RouteCity(
    val id: Int? = null,
    val city: String? = null,
    val name: String? = null,
    val area: String? = null,
    val cityCode: String? = null,
    val adCode: String? = null,
    val point: String? = null,
    val shape: String? = null,
    val useCount: Int = 0,
    val areas: List<RouteCity>? = null
) : JsonParcelable, Serializable, PickerView.PickerItem {

    override fun getText(): String = city ?: name ?: ""

    companion object {
        @JvmField
        val CREATOR = jsonCreator<RouteCity>()
    }
}

/*
 * Describes a picked place that moves between screens as a Parcelable and also serves as a list
 * item through itemType. writeToParcel and createFromParcel use one fixed field order, the same as
 * the constructor's positional order, so a new field must be added at the same place in all three.
 */
package com.synedex.passenger.domain

import android.os.Parcel
import android.os.Parcelable
import com.amap.api.services.core.LatLonPoint
import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A picked place. Positional order: province, city, area (district), title, address, point,
 * cityCode, adCode, id (hitch area id), itemType (1 place, 2 sub-place). name, priceTag, uid,
 * snippet and typeCode are only accepted from named-argument callers.
 */
data class PoiInfo(
    val province: String? = null,
    var city: String? = null,
    val area: String? = null,
    val title: String? = null,
    val address: String? = null,
    val latLonPoint: LatLonPoint,
    val cityCode: String,
    val adCode: String? = null,
    var id: Int? = null,
    override val itemType: Int = 1,
    val name: String? = null,
    val priceTag: String? = null,
    val uid: String? = null,
    val snippet: String? = null,
    val typeCode: String? = null
) : Parcelable, MultiItemEntity {

    /**
     * Only another name for area, so it adds nothing to the parcel.
     */
    val district: String? get() = area

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(province)
        dest.writeString(city)
        dest.writeString(area)
        dest.writeString(title)
        dest.writeString(address)
        // The point is stored as two doubles, latitude then longitude, and rebuilt as a new
        // LatLonPoint when read.
        dest.writeDouble(latLonPoint.latitude)
        dest.writeDouble(latLonPoint.longitude)
        dest.writeString(cityCode)
        dest.writeString(adCode)
        // writeValue keeps a null id apart from 0; readValue returns it as null or a boxed Int.
        dest.writeValue(id)
        dest.writeInt(itemType)
        dest.writeString(name)
        dest.writeString(priceTag)
        dest.writeString(uid)
        dest.writeString(snippet)
        dest.writeString(typeCode)
    }

    companion object CREATOR : Parcelable.Creator<PoiInfo> {
        /**
         * Arguments are read in write order; cityCode is a non-null String when written, so the !!
         * holds for parcels written by this class.
         */
        override fun createFromParcel(source: Parcel) = PoiInfo(
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            LatLonPoint(source.readDouble(), source.readDouble()),
            source.readString()!!,
            source.readString(),
            source.readValue(Int::class.java.classLoader) as Int?,
            source.readInt(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<PoiInfo>(size)
    }
}

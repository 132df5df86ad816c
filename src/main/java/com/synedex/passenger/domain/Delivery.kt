/*
 * Carries a delivery receiver between screens as a Parcelable; writeToParcel and createFromParcel
 * must keep the same field order: address, building, name, phone.
 */
package com.synedex.passenger.domain

import android.os.Parcel
import android.os.Parcelable

/**
 * Receiver of a delivery: the address and its building/door, the contact name and phone.
 */
class Delivery(
    var address: PoiInfo? = null,
    var building: String? = null,
    var name: String? = null,
    var phone: String? = null
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The address is written as a nested parcelable, so a null address comes back as null.
        dest.writeParcelable(address, flags)
        dest.writeString(building)
        dest.writeString(name)
        dest.writeString(phone)
    }

    companion object CREATOR : Parcelable.Creator<Delivery> {
        /**
         * Fields are read in write order; PoiInfo's class loader is needed to rebuild the nested
         * address.
         */
        override fun createFromParcel(source: Parcel) = Delivery(
            source.readParcelable(PoiInfo::class.java.classLoader),
            source.readString(),
            source.readString(),
            source.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Delivery>(size)
    }
}

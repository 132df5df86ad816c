package com.quabenix.common.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson

/**
 * Parcelable for the server models: the object travels as its Gson JSON, so nested models need
 * no parcel code of their own. Each implementing class adds `@JvmField val CREATOR = jsonCreator<X>()`.
 */
interface JsonParcelable : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(Gson().toJson(this))
}

inline fun <reified T> jsonCreator(): Parcelable.Creator<T> = object : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = Gson().fromJson(source.readString(), T::class.java)

    override fun newArray(size: Int): Array<T?> = arrayOfNulls(size)
}

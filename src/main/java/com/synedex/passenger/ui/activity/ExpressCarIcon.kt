/*
 * Supplies a map marker bitmap, made from the ic_car drawable on each call, as a function object.
 */
package com.synedex.passenger.ui.activity

import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.synedex.passenger.R

object ExpressCarIcon : () -> BitmapDescriptor {
    override fun invoke() = BitmapDescriptorFactory.fromResource(R.drawable.ic_car)
}

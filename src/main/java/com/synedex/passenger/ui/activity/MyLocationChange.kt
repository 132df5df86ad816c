/*
 * Runs on each location update and always records the position. On the first fix only, it centres
 * the map there, reports it and asks for its address to use as the shared start point.
 */
package com.synedex.passenger.ui.activity

import android.location.Location
import com.amap.api.maps.model.LatLng
import com.quabenix.map.toPoint

class MyLocationChange(val activity: MainActivity) : (Location) -> Unit {
    override fun invoke(it: Location) {
        // 记录位置
        activity.myPosition = LatLng(it.latitude, it.longitude)

        // 首次定位时将当前位置设为中心
        if (!activity.isFirstLoc) {
            // The flag is set before the calls below, so every later fix skips this block.
            activity.isFirstLoc = true
            activity.moveToPoint(activity.myPosition!!)
            activity.reportMyLocation(it.latitude, it.longitude)
            activity.viewModel.queryLocationInfo(activity.myPosition!!.toPoint())
                    .observe(activity, MyLocationAddressObserver(this))
        }
    }
}

/*
 * Saves the address found for the first location fix as the view model's shared start point.
 */
package com.synedex.passenger.ui.activity

import androidx.lifecycle.Observer
import com.synedex.passenger.domain.PoiInfo

class MyLocationAddressObserver(val locationChange: MyLocationChange) : Observer<PoiInfo> {
    override fun onChanged(it: PoiInfo?) = locationChange.activity.viewModel.updateSharedStartPoi(it)
}

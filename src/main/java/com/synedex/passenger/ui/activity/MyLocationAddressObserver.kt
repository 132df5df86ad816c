package com.synedex.passenger.ui.activity

import androidx.lifecycle.Observer
import com.synedex.passenger.domain.PoiInfo

class MyLocationAddressObserver<T : Any?>(val locationChange: MyLocationChange) : Observer<T> {
    /**
     * The resolved address, possibly null, becomes the shared start point.
     */
    override fun onChanged(it: T) = locationChange.activity.viewModel.updateSharedStartPoi(it as PoiInfo?)
}

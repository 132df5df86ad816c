/*
 * Hands the address found for the map centre to the view model as the shared start point,
 * including null.
 */
package com.synedex.passenger.ui.activity

import androidx.lifecycle.Observer
import com.synedex.passenger.domain.PoiInfo

class CameraTargetAddressObserver(val cameraStop: CameraStopAction) : Observer<PoiInfo> {
    override fun onChanged(it: PoiInfo?) {
        cameraStop.activity.viewModel.updateSharedStartPoi(it)
    }
}

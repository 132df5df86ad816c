package com.synedex.passenger.ui.activity

import androidx.lifecycle.Observer
import com.synedex.passenger.domain.PoiInfo

class MainActivityInitUiLambda3Observer(val lambda: MainActivityInitUiLambda3) : Observer<PoiInfo> {
    /**
     * Receives the address found for the camera target.
     */
    override fun onChanged(it: PoiInfo?) {
        lambda.activity.viewModel.updateSharedStartPoi(it)
    }
}

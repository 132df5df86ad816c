package com.synedex.passenger.ui.activity

import androidx.lifecycle.Observer
import com.synedex.passenger.domain.PoiInfo

class MainActivityInitUiLambda1Observer<T : Any?>(val lambda: MainActivityInitUiLambda1) : Observer<T> {
    /**
     * The resolved address, possibly null, becomes the shared start point.
     */
    override fun onChanged(it: T) = lambda.activity.viewModel.updateSharedStartPoi(it as PoiInfo?)
}

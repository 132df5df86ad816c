/*
 * Each invoke() builds a new, empty MutableLiveData<PoiResult>, with nothing cached between calls.
 */
package com.synedex.passenger.viewmodel

import androidx.lifecycle.MutableLiveData
import com.amap.api.services.poisearch.PoiResult

object MainViewModelNearPoiData : () -> MutableLiveData<PoiResult> {
    override fun invoke() = MutableLiveData<PoiResult>()
}

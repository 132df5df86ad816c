/*
 * Each invoke() builds a new, empty MutableLiveData<PoiInfo>, and no instance is kept or reused.
 */
package com.synedex.passenger.viewmodel

import androidx.lifecycle.MutableLiveData
import com.synedex.passenger.domain.PoiInfo

object MainViewModelHitchEndPoi : () -> MutableLiveData<PoiInfo> {
    override fun invoke() = MutableLiveData<PoiInfo>()
}

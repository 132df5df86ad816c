/*
 * Each invoke() builds a new, empty MutableLiveData<PoiResult>, and no instance is cached or
 * reused.
 */
package com.synedex.passenger.viewmodel

import androidx.lifecycle.MutableLiveData
import com.amap.api.services.poisearch.PoiResult

object MainViewModelCityPoiData : () -> MutableLiveData<PoiResult> {
    override fun invoke() = MutableLiveData<PoiResult>()
}

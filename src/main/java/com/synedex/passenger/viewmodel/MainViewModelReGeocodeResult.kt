/*
 * The lazy top-level delegate makes one MutableLiveData that every MainViewModel instance shares.
 */
package com.synedex.passenger.viewmodel

import androidx.lifecycle.MutableLiveData
import com.synedex.passenger.domain.PoiInfo

val MainViewModel.reGeocodeResult by lazy {
    MutableLiveData<PoiInfo>()
}

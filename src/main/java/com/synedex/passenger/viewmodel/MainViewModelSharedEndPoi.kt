/*
 * The lazy top-level delegate makes every MainViewModel instance share this single end-point
 * LiveData.
 */
package com.synedex.passenger.viewmodel

import androidx.lifecycle.MutableLiveData
import com.synedex.passenger.domain.PoiInfo

val MainViewModel.sharedEndPoi by lazy {
    MutableLiveData<PoiInfo>()
}

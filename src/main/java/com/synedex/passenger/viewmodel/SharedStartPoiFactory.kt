package com.synedex.passenger.viewmodel

import androidx.lifecycle.MutableLiveData
import com.synedex.passenger.domain.PoiInfo

/** 共享的起点 */
internal val SharedStartPoiFactory = { MutableLiveData<PoiInfo>() }

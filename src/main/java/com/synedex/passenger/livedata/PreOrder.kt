package com.synedex.passenger.livedata

import androidx.lifecycle.MutableLiveData
import com.synedex.passenger.domain.PoiInfo
import com.quabenix.common.model.Remark

/**
 * Choices of the order being prepared, shared by the booking pages and their pickers.
 */
object PreOrder {
    val startPoi = MutableLiveData<PoiInfo?>()
    val endPoi = MutableLiveData<PoiInfo?>()
    val goTime = MutableLiveData<Long>()
    val remarks = MutableLiveData<List<Remark>>()
    val selectedNum = MutableLiveData<Int>()
}

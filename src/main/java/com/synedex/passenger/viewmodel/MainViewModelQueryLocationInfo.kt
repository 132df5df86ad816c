/*
 * Reverse-geocodes a coordinate through the map repository and turns the result into a PoiInfo
 * that is pushed to the given LiveData. Province, city, district and codes always come from the
 * result, and only the title and address depend on whether nearby POIs exist.
 */
package com.synedex.passenger.viewmodel

import androidx.lifecycle.MutableLiveData
import com.amap.api.services.core.LatLonPoint
import com.synedex.passenger.domain.PoiInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 根据经纬度获取位置信息
 */
internal suspend fun MainViewModel.queryLocationInfo(target: LatLonPoint, poiData: MutableLiveData<PoiInfo>) {
    // The map lookup needs the application context and runs on the IO dispatcher.
    val result = withContext(Dispatchers.IO) {
        mapRepository.queryLocationInfo(getApplication(), target)
    }
    val poiInfo: PoiInfo;
    // When POIs exist, the first one supplies both the title and the area name.
    if (result.pois.isNotEmpty()) {
        poiInfo = PoiInfo(
            result.province,
            result.city,
            result.district,
            result.pois[0].title,
            result.pois[0].adName,
            target,
            result.cityCode,
            result.adCode
        )
    } else {
        // With no POIs and an empty formatted address, the title falls back to a fixed label,
        // while the address field keeps the empty value.
        val locationDesc = if (result.formatAddress.isNullOrEmpty()) "当前位置" else result.formatAddress
        poiInfo = PoiInfo(
            result.province,
            result.city,
            result.district,
            locationDesc,
            result.formatAddress,
            target,
            result.cityCode,
            result.adCode
        )
    }
    // setValue resumes here on the caller's dispatcher, which must be the main thread.
    poiData.setValue(poiInfo)
}

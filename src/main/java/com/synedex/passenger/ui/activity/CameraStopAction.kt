package com.synedex.passenger.ui.activity

import com.amap.api.maps.model.CameraPosition
import com.quabenix.map.toPoint

/**
 * Runs when the camera stops; the overlay always hears of it, address updates need camera moves
 * enabled.
 */
class CameraStopAction(val activity: MainActivity) : (CameraPosition, Boolean) -> Unit {
    override fun invoke(position: CameraPosition, isRepeatedClick: Boolean) {
        activity.rankerOverlay.onCameraChangeFinish(position)
        if (activity.isCameraMoveEnable) {
            // 选择地址
            if (activity.isFromSpecific) {
                // Cleared first, so the next stop is handled as a normal map move.
                activity.isFromSpecific = false
                activity.viewModel.updateSharedStartPoi(activity.poiInfoCache)
            }
            // 移动地图
            else if (isRepeatedClick) {
                // Looks up the address at the map centre target. MapManager passes true here
                // when the user dragged the map since the last camera stop.
                activity.viewModel.queryLocationInfo(position.target.toPoint())
                        .observe(activity, CameraTargetAddressObserver(this))
            }
        }
    }
}

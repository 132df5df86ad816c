/*
 * Finds boarding points around each camera stop and shows them as markers. onCameraChangeFinish
 * starts an asynchronous POI search. Its answer replaces all current markers and, when the nearest
 * result lies close but not right at the stop, passes it to the registered callback. showRanker
 * gates starting a search, using its answer and marker visibility. onDestroy removes the markers
 * and drops the callback.
 */
package com.quabenix.map.overlay

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.quabenix.map.toLatLng
import com.quabenix.map.toPoint

/**
 * Recommended boarding points ("rankers") around where the camera stops. Each marker carries its
 * PoiItem as the marker object. A ranker within [NEAR_METERS] of the stop is reported.
 */
class RankerOverlay(private val context: Context, private val aMap: AMap) {

    private var onDiscover: ((PoiItem) -> Unit)? = null
    private var showRanker = true
    private val markers = mutableListOf<Marker>()

    fun onDiscoverNearlyRanker(block: (PoiItem) -> Unit) {
        onDiscover = block
    }

    fun setShowRanker(show: Boolean) {
        showRanker = show
        // Only hides or shows the existing markers; no search starts here. While the flag is
        // false, camera stops start no searches.
        markers.forEach { it.setVisible(show) }
    }

    fun onCameraChangeFinish(position: CameraPosition) {
        if (!showRanker) return
        val target = position.target
        // The query has an empty keyword and an empty city, so only the type filter and the search
        // circle limit the results.
        val query = PoiSearch.Query("", RANKER_TYPES, "")
        // Only the first page of up to 10 results is used.
        query.pageSize = 10
        val search = PoiSearch(context, query)
        search.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                // Any other code, a null result, or hiding the overlay while the search ran leaves
                // the current markers as they are.
                if (rCode != 1000 || result == null || !showRanker) return
                // Markers are replaced rather than added to, so the map shows only the answer that
                // arrived most recently.
                clear()
                result.pois.forEach {
                    // setObject attaches the PoiItem, so Marker.getObject on a tapped marker gives
                    // back the point's data.
                    markers.add(aMap.addMarker(
                        MarkerOptions().position(it.latLonPoint.toLatLng()).title(it.title)
                            .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                    ).apply { setObject(it) })
                }
                // The nearest result is picked by straight-line distance; an empty result list
                // ends here, with no callback.
                val nearest = result.pois.minByOrNull { AMapUtils.calculateLineDistance(target, it.latLonPoint.toLatLng()) }
                    ?: return
                // Already on the ranker (0 m) means this stop was the move to it.
                val meters = AMapUtils.calculateLineDistance(target, nearest.latLonPoint.toLatLng())
                // For example, 30 m reports the point, while 0.5 m or 80 m do not.
                if (meters > 1f && meters <= NEAR_METERS) onDiscover?.invoke(nearest)
            }

            override fun onPoiItemSearched(item: PoiItem?, rCode: Int) {
            }
        })
        // The search area is a circle of SEARCH_METERS around the camera target.
        search.bound = PoiSearch.SearchBound(target.toPoint(), SEARCH_METERS)
        search.searchPOIAsyn()
    }

    private fun clear() {
        markers.forEach { it.remove() }
        markers.clear()
    }

    fun onDestroy() {
        clear()
        // With the callback gone, a search that answers later reports nothing to the caller.
        onDiscover = null
    }

    companion object {
        /** AMap POI type codes searched as boarding points (bus and metro stops). */
        const val RANKER_TYPES = "150700|150500"
        /**
         * Radius in metres of each search circle.
         */
        const val SEARCH_METERS = 300
        const val NEAR_METERS = 50f
    }
}

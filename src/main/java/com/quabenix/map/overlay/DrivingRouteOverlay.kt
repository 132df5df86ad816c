/*
 * Draws a driving route from a DrivePath and its endpoints onto an AMap. The setters only store
 * titles, node visibility and line colour, and addToMap reads them when it draws. So they must be
 * called before addToMap, or the route removed and added again. addToMap keeps every polyline and
 * marker handle it creates so that removeFromMap can take them all off again. zoomToSpan rebuilds
 * the same point list, so the camera frames exactly the drawn line.
 */
package com.quabenix.map.overlay

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.Polyline
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DrivePath
import com.quabenix.map.toLatLng

/**
 * Draws one driving path: the line, start and end markers (labelled when a title is set), the
 * through points and, if enabled, a node marker at each step.
 */
class DrivingRouteOverlay(
    private val context: Context,
    private val aMap: AMap,
    private val drivePath: DrivePath,
    private val start: LatLonPoint,
    private val end: LatLonPoint,
    private val throughPoints: List<LatLonPoint>?
) {
    private var startTitle: CharSequence? = null
    private var endTitle: CharSequence? = null
    private var nodeIconVisible = true
    private var colorfulLine = false
    /**
     * Holds every marker that addToMap adds (start, end, through points and step nodes) so that
     * removeFromMap can remove them together.
     */
    private val markers = mutableListOf<Marker>()
    private var polyline: Polyline? = null

    fun updateStartTitle(title: String) {
        startTitle = title
    }

    fun updateEndTitle(title: CharSequence) {
        endTitle = title
    }

    fun setNodeIconVisibility(visible: Boolean) {
        nodeIconVisible = visible
    }

    fun setIsColorfulLine(colorful: Boolean) {
        colorfulLine = colorful
    }

    /**
     * The route runs from the start, through each step's polyline points in step order, to the
     * end. For example, two steps with 3 and 2 points give 7 points in all.
     */
    private fun linePoints(): List<LatLng> {
        val points = mutableListOf(start.toLatLng())
        drivePath.steps.forEach { step -> step.polyline.forEach { points.add(it.toLatLng()) } }
        points.add(end.toLatLng())
        return points
    }

    private fun endMarker(point: LatLonPoint, title: CharSequence?, hue: Float): Marker {
        // With no title, the endpoint gets the default pin tinted by hue. With a title, a
        // black-on-white padded TextView is rendered as the icon.
        val icon = if (title == null) BitmapDescriptorFactory.defaultMarker(hue)
        else BitmapDescriptorFactory.fromView(TextView(context).apply {
            text = title
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.WHITE)
            setPadding(16, 8, 16, 8)
        })
        // The anchor (0.5, 1) puts the icon's bottom centre on the point, so the pin or label sits
        // just above the location.
        return aMap.addMarker(MarkerOptions().position(point.toLatLng()).icon(icon).anchor(0.5f, 1f))
    }

    fun addToMap() {
        // The line is 18 wide, and colorfulLine chooses between two fixed colours. Any later
        // setIsColorfulLine call only matters on the next addToMap.
        polyline = aMap.addPolyline(
            PolylineOptions().addAll(linePoints()).width(18f)
                .color(if (colorfulLine) Color.parseColor("#1AAD19") else Color.parseColor("#0277F1"))
        )
        markers.add(endMarker(start, startTitle, BitmapDescriptorFactory.HUE_GREEN))
        markers.add(endMarker(end, endTitle, BitmapDescriptorFactory.HUE_RED))
        // Through points get default, untitled markers; a null list adds none.
        throughPoints?.forEach { markers.add(aMap.addMarker(MarkerOptions().position(it.toLatLng()))) }
        // Each step gets one node marker at its first polyline point, titled with the step
        // instruction. A step with an empty polyline is skipped.
        if (nodeIconVisible) {
            drivePath.steps.forEach { step ->
                step.polyline.firstOrNull()?.let {
                    markers.add(aMap.addMarker(MarkerOptions().position(it.toLatLng()).title(step.instruction)))
                }
            }
        }
    }

    fun removeFromMap() {
        // Clearing the list and nulling the polyline means a second call finds nothing left to
        // remove.
        markers.forEach { it.remove() }
        markers.clear()
        polyline?.remove()
        polyline = null
    }

    /**
     * Fits the whole route into the map minus the given paddings (pixels).
     */
    fun zoomToSpan(left: Int, right: Int, top: Int, bottom: Int) {
        val builder = LatLngBounds.Builder()
        // The bounds cover every line point; the paddings are passed on unchanged to
        // newLatLngBoundsRect, and the camera animates there.
        linePoints().forEach { builder.include(it) }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(builder.build(), left, right, top, bottom))
    }
}

/*
 * Gives map screens shared map behaviour through default methods; the implementer supplies the
 * view, saved state, marker map and lifecycle. initMap creates the map view, ties its resume,
 * pause and destroy to mapLifecycle, can stream device fixes and jump to the last known point, and
 * routes touch, camera and marker events to the callbacks set on Options. Options also holds the
 * touch and camera-moving flags between events, so one instance belongs to one map. Gliding
 * markers are kept by id in smoothMarkers, which the add, move, remove and show methods all use.
 */
package com.synedex.passenger.manager

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.utils.overlay.MovingPointOverlay

/**
 * Map screens: drives the map view from [mapLifecycle], feeds device fixes, camera and marker events
 * to the [Options] callbacks, and keeps the gliding vehicle markers in [smoothMarkers].
 */
interface MapManager {
    val mapView: TextureMapView
    /**
     * Passed to mapView.onCreate, so a recreated screen can restore the map's state.
     */
    val savedState: Bundle?
    val smoothMarkers: MutableMap<Int, MovingPointOverlay>
    /**
     * Its events drive the map view and end the location updates.
     */
    val mapLifecycle: Lifecycle

    @SuppressLint("MissingPermission")
    fun initMap(options: Options = Options()) {
        val map = mapView.map
        val locationManager = mapView.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { it in locationManager.allProviders }
        // One listener is shared by all providers, so the single removeUpdates on destroy ends
        // every subscription.
        val locationListener = LocationListener { options.myLocationChange?.invoke(it) }
        // Called before the observer is added, because an observer added to an already resumed
        // lifecycle gets ON_RESUME at once, and the view must exist by then.
        mapView.onCreate(savedState)
        mapLifecycle.addObserver(LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> mapView.onResume()
                Lifecycle.Event.ON_PAUSE -> mapView.onPause()
                Lifecycle.Event.ON_DESTROY -> {
                    // Runs even when no updates were requested; removing an unregistered listener
                    // is harmless.
                    locationManager.removeUpdates(locationListener)
                    mapView.onDestroy()
                }
                else -> {}
            }
        })
        // The map's own location layer is turned on whether or not myLocationChange is set.
        map.setMyLocationEnabled(true)
        if (options.myLocationChange != null) {
            providers.forEach {
                // Each provider reports fixes every 2000 ms at most, with no distance limit, so
                // the callback can get both GPS and network fixes.
                locationManager.requestLocationUpdates(it, 2000L, 0f, locationListener, Looper.getMainLooper())
            }
        }
        if (options.lastPointEnabled) {
            // Uses the first provider with a cached fix, GPS before network; when neither has one,
            // the camera stays where it is.
            providers.mapNotNull { locationManager.getLastKnownLocation(it) }.firstOrNull()?.let {
                moveToPoint(LatLng(it.latitude, it.longitude))
            }
        }
        // A move counts as the user's when the map was dragged since the last camera stop.
        map.setOnMapTouchListener(object : AMap.OnMapTouchListener {
            override fun onTouch(event: MotionEvent) {
                // Only drags set the flag; a tap, which is only a down and an up, leaves it false.
                if (event.action == MotionEvent.ACTION_MOVE) options.isTouched = true
            }
        })
        map.setOnCameraChangeListener(object : AMap.OnCameraChangeListener {
            override fun onCameraChange(position: CameraPosition) {
                // onCameraChange fires many times during one movement; isChanging makes
                // cameraChangeStart run only once for each movement.
                if (!options.isChanging) {
                    options.isChanging = true
                    options.cameraChangeStart?.invoke(position, options.isTouched)
                }
            }

            override fun onCameraChangeFinish(position: CameraPosition) {
                options.isChanging = false
                // The flag is read and then cleared, so the next movement, such as an
                // animateCamera from moveToPoint, is reported as false unless the user drags
                // again.
                val byUser = options.isTouched
                options.isTouched = false
                options.cameraChangeFinish?.invoke(position, byUser)
            }
        })
        map.setOnMarkerClickListener(object : AMap.OnMarkerClickListener {
            // With no callback, false leaves the marker's default click behaviour to the map.
            override fun onMarkerClick(marker: Marker): Boolean = options.markerClick?.invoke(marker) ?: false
        })
    }

    fun moveToPoint(latLng: LatLng) {
        // Always zooms to level 17 while centring on the point.
        mapView.map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17f))
    }

    fun addSmoothMarker(id: Int, icon: BitmapDescriptor, position: LatLng, angle: Float) {
        // Anchoring at (0.5, 0.5) centres the icon on the position, so the rotation turns it about
        // its middle.
        val marker = mapView.map.addMarker(
            MarkerOptions().icon(icon).position(position).rotateAngle(angle).anchor(0.5f, 0.5f)
        )
        // Stored by id; the move, remove and show methods find it through this key.
        smoothMarkers[id] = MovingPointOverlay(mapView.map, marker)
    }

    /**
     * [duration] is in milliseconds (an uploadTime difference); the overlay takes whole seconds.
     */
    fun moveSmoothMarker(id: Int, from: LatLng, to: LatLng, duration: Long) {
        smoothMarkers[id]?.run {
            // Stopping first makes the new glide start at from, instead of carrying on along the
            // old path.
            stopMove()
            setPoints(listOf(from, to))
            // The milliseconds become whole seconds, and at least 1: 2500 ms gives 2 s, while 400
            // ms gives 0 and is raised to 1 s.
            setTotalDuration((duration / 1000).toInt().coerceAtLeast(1))
            startSmoothMove()
        }
    }

    fun removeSmoothMarker(id: Int) {
        // An unknown id does nothing; a known id loses both its map marker and its overlay.
        smoothMarkers.remove(id)?.run {
            removeMarker()
            destroy()
        }
    }

    fun showSmoothMarkers(visible: Boolean) {
        // Affects only the overlays in smoothMarkers.
        smoothMarkers.values.forEach { it.setVisible(visible) }
    }

    class Options {
        internal var lastPointEnabled = false
        internal var myLocationChange: ((Location) -> Unit)? = null
        internal var cameraChangeStart: ((CameraPosition, Boolean) -> Unit)? = null
        internal var cameraChangeFinish: ((CameraPosition, Boolean) -> Unit)? = null
        internal var markerClick: ((Marker) -> Boolean)? = null
        /**
         * Set by a drag and cleared at each camera stop.
         */
        internal var isTouched = false
        /**
         * True from the first camera change of a movement until it finishes.
         */
        internal var isChanging = false

        /**
         * Read only inside initMap, so it must be set before that call.
         */
        fun setMoveToLastPoint(moveToLastPoint: Boolean) {
            lastPointEnabled = moveToLastPoint
        }

        /**
         * Must be set before initMap, or no updates are requested at all; once updates are
         * running, a replaced block is used, because the listener reads this field on each fix.
         */
        fun onMyLocationChange(block: (Location) -> Unit) {
            myLocationChange = block
        }

        /**
         * The Boolean is true when the user dragged the map.
         */
        fun onCameraChangeStart(onCameraChange: (CameraPosition, Boolean) -> Unit) {
            // Read at the start of each movement, so it can be set or replaced after initMap.
            cameraChangeStart = onCameraChange
        }

        /**
         * Read at each stop, so it can also be set or replaced after initMap.
         */
        fun onCameraChangeFinish(onCameraChange: (CameraPosition, Boolean) -> Unit) {
            cameraChangeFinish = onCameraChange
        }

        fun onMarkerClick(block: (Marker) -> Boolean) {
            // The block's return value goes back to the map as the click result.
            markerClick = block
        }
    }
}

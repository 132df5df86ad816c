/*
 * Turns raw device fixes into an addressed PoiInfo. startLocation subscribes to the GPS and
 * network providers on the main looper, each fix starts an asynchronous reverse-geocode, and its
 * answer becomes the LiveData value. The ad code is kept in default preferences under
 * "lastAdCode", and the event is sent only when it differs from the stored one. Updates are not
 * tied to observers, so startLocation must be paired with stopLocation.
 */
package com.synedex.passenger.livedata

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.preference.PreferenceManager
import androidx.lifecycle.LiveData
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.synedex.passenger.domain.PoiInfo
import com.quabenix.common.sendEvent

/**
 * The device position, resolved to an address. Fixes come from the system LocationManager and are
 * reverse-geocoded; a new district ad code is stored as "lastAdCode" and announced on the bus.
 */
class LocationLiveData private constructor(private val app: Application) : LiveData<PoiInfo?>(), LocationListener {

    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @SuppressLint("MissingPermission")
    fun startLocation() {
        // Only providers present on the device are requested, each with a 10000 ms minimum
        // interval and a 10 m minimum distance.
        listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
            .filter { it in locationManager.allProviders }
            .forEach { locationManager.requestLocationUpdates(it, 10000L, 10f, this, Looper.getMainLooper()) }
    }

    fun stopLocation() {
        locationManager.removeUpdates(this)
    }

    override fun onLocationChanged(location: Location) {
        val point = LatLonPoint(location.latitude, location.longitude)
        // Each fix gets its own GeocodeSearch and listener, and the point captured here is the one
        // placed in the result.
        val search = GeocodeSearch(app)
        search.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                // A null result or address leaves the current value unchanged.
                val address = result?.regeocodeAddress ?: return
                // The title is the first listed POI's title when there are any, otherwise the
                // formatted address; with no POIs, title and address are the same text.
                value = PoiInfo(
                    address.province,
                    address.city,
                    address.district,
                    if (address.pois.isNullOrEmpty()) address.formatAddress else address.pois[0].title,
                    address.formatAddress,
                    point,
                    address.cityCode,
                    address.adCode
                )
                val prefs = PreferenceManager.getDefaultSharedPreferences(app)
                // The stored code is compared first, so moving within one district sends nothing;
                // a null ad code is never stored or sent.
                if (address.adCode != null && address.adCode != prefs.getString("lastAdCode", null)) {
                    prefs.edit().putString("lastAdCode", address.adCode).apply()
                    sendEvent("lastAdCode", address.adCode)
                }
            }

            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
            }
        })
        // The answer arrives later in onRegeocodeSearched on the listener set above.
        search.getFromLocationAsyn(RegeocodeQuery(point, 1000f, "autonavi"))
    }

    companion object {
        lateinit var instance: LocationLiveData

        fun init(app: Application): LocationLiveData {
            // Creates the instance only once; later calls return the first instance, whatever app
            // is passed. Reading instance before any init call throws.
            if (!::instance.isInitialized) instance = LocationLiveData(app)
            return instance
        }
    }
}

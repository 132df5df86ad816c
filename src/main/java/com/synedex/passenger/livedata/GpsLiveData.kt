/*
 * Publishes whether the GPS provider is on as one shared LiveData. onActive reads the current
 * state and registers for provider changes, and onInactive unregisters, so the receiver is held
 * only while there are active observers. Each broadcast re-reads the provider state instead of
 * reading the intent.
 */
package com.synedex.passenger.livedata

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import androidx.lifecycle.LiveData

/**
 * True while the system GPS provider is on; follows the provider-changed broadcast while observed.
 */
class GpsLiveData private constructor(private val context: Context) : LiveData<Boolean>() {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            value = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    }

    override fun onActive() {
        value = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val filter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 the exported flag is passed explicitly; older releases use the
            // two-argument call.
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
        } else {
            context.registerReceiver(receiver, filter)
        }
    }

    override fun onInactive() {
        context.unregisterReceiver(receiver)
    }

    companion object {
        private var instance: GpsLiveData? = null

        /**
         * Lazily creates the single instance on the application context, so it does not hold an
         * activity; later calls ignore the context passed.
         */
        fun getInstance(context: Context): GpsLiveData =
            instance ?: GpsLiveData(context.applicationContext).also { instance = it }
    }
}

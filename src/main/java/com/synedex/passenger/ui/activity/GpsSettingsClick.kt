/*
 * Click action that opens GPS settings through the observer's activity.
 */
package com.synedex.passenger.ui.activity

class GpsSettingsClick(val observer: GpsStateObserver) : () -> Unit {
    override fun invoke() = observer.activity.openGPSSettings()
}

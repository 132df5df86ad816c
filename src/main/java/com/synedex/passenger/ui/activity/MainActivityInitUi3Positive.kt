package com.synedex.passenger.ui.activity

class MainActivityInitUi3Positive(val observer: MainActivityInitUi3Observer) : () -> Unit {
    /**
     * The positive button delegates to the activity's openGPSSettings.
     */
    override fun invoke() = observer.activity.openGPSSettings()
}

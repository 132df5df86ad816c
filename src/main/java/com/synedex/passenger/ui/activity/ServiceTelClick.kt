/*
 * On click, asks the view model for the service phone number and dials it once it arrives.
 */
package com.synedex.passenger.ui.activity

import android.view.View

class ServiceTelClick(val activity: MainActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        activity.viewModel.queryServiceTel().observe(activity, ServiceTelObserver(this))
    }
}

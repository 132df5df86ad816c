/*
 * Each invoke calls queryActivity() and observes its result for the activity's lifecycle, handing
 * this query to ActivityDialogObserver.
 */
package com.synedex.passenger.ui.activity

class ActivityDialogQuery(val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.queryActivity().observe(activity, ActivityDialogObserver(this))
    }
}

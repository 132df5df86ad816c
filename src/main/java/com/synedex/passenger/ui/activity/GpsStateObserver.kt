/*
 * Keeps MainActivity's gpsDialog in step with the location-service state: on dismisses it, and off
 * shows a bottom alert unless one is already visible.
 */
package com.synedex.passenger.ui.activity

import androidx.lifecycle.Observer
import com.synedex.passenger.ui.dialog.BottomAlertDialog

class GpsStateObserver(val activity: MainActivity) : Observer<Boolean> {
    override fun onChanged(it: Boolean?) {
        // True means location is on; a null value throws.
        if (it!!) {
            activity.gpsDialog?.dismiss()
        } else if (activity.gpsDialog == null || activity.gpsDialog?.dialog?.isShowing != true) {
            // Dismissing never clears the field, so the isShowing check above lets a fresh dialog
            // replace the stale one.
            activity.gpsDialog = BottomAlertDialog.Builder()
                    .setTitle("系统定位服务已关闭")
                    .setMessage("请打开定位服务以提高定位准确度，否则您可能无法正常使用本软件.")
                    .setPositiveButton("去开启", GpsSettingsClick(this))
                    .show(activity.supportFragmentManager)
        }
    }
}

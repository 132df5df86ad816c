/*
 * Chained setup: with() wraps an activity, statusBarLightMode() optionally marks light mode, and
 * init() applies the window settings, so light mode must be chosen before init. getStatusBarHeight
 * gives the platform bar height for padding content that is drawn under the bar.
 */
package com.synedex.passenger.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

/**
 * Transparent status bar drawn over by the content (toolbars add the status bar height as padding);
 * light mode gives dark status bar icons.
 */
class StatusBarUtils private constructor(private val activity: Activity) {

    private var isLightMode = false

    fun statusBarLightMode(): StatusBarUtils {
        isLightMode = true
        return this
    }

    fun init() {
        activity.window.run {
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            // The light-icon flag exists only from API 23, so on older devices light mode changes
            // nothing.
            if (isLightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
            // Assigning replaces any system UI flags set on the decor view before.
            decorView.systemUiVisibility = flags
        }
    }

    companion object {
        fun with(activity: Activity) = StatusBarUtils(activity)

        fun getStatusBarHeight(context: Context): Int {
            val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            // Gives 0 when the platform resource is not found.
            return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        }
    }
}

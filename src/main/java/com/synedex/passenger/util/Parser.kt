package com.synedex.passenger.util

import android.app.Activity
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import com.synedex.passenger.ui.activity.LockScreenActivity

object Parser {
    /**
     * Lock-screen pages now open; a new one replaces them.
     */
    val KEY_GUARD_INSTANCES: MutableList<Activity> = mutableListOf()

    /**
     * Shows the order over the keyguard when the screen is locked (called when an order message arrives).
     */
    fun showLockScreen(context: Context) {
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (!keyguardManager.isKeyguardLocked) return
        KEY_GUARD_INSTANCES.forEach { it.finish() }
        KEY_GUARD_INSTANCES.clear()
        context.startActivity(Intent(context, LockScreenActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Frees memory for the lock-screen page by killing other apps' background processes.
     */
    fun killBackgroundProcess(context: Context) {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.runningAppProcesses
            ?.filter { it.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE }
            ?.forEach { process -> process.pkgList.forEach { activityManager.killBackgroundProcesses(it) } }
    }
}

package com.synedex.passenger.util

import android.os.SystemClock
import android.view.View

private const val CLICK_DELAY = 500L

/**
 * Click listener that ignores taps coming within 500 ms of the last accepted one.
 */
fun View.setOnClickListenerWithDelay(action: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == null || now - lastClick!! >= CLICK_DELAY) {
            lastClick = now
            action(it)
        }
    }
}

@JvmName("setOnClickListenerWithDelayOf")
fun setOnClickListenerWithDelay(view: View, action: (View) -> Unit) = view.setOnClickListenerWithDelay(action)

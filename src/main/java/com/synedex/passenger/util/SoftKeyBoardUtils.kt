/*
 * Supports closing the soft keyboard on outside taps: one check says whether a touch lies outside
 * the focused EditText, and the other asks the input method manager to hide the keyboard for a
 * window token.
 */
package com.synedex.passenger.util

import android.content.Context
import android.os.IBinder
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object SoftKeyBoardUtils {

    /**
     * True when an EditText has the focus and the touch falls outside it.
     */
    fun isShouldHideSoftKeyBoard(v: View?, ev: MotionEvent): Boolean {
        // A null or non-EditText focus never asks for hiding.
        if (v !is EditText) return false
        val location = IntArray(2)
        v.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        // The comparisons are strict, so with left 0 and width 100 only x from just above 0 to
        // just below 100 counts as inside; a touch on an edge hides the keyboard.
        return !(ev.x > left && ev.x < left + v.width && ev.y > top && ev.y < top + v.height)
    }

    fun hideSoftKeyBoard(token: IBinder?, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

/*
 * Turns a horizontal drag into a left or right trigger. onTouchEvent records where the finger went
 * down and keeps offsetX at the current drag distance. onDraw reads that field to draw the white
 * circle shifted from the centre. Every event asks for a redraw, so the circle tracks the finger
 * and snaps back once offsetX is reset.
 */
package com.synedex.passenger.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Slide-to-unlock bar: a knob follows the finger; letting go after sliding a third of the width to
 * the left or right fires the matching trigger.
 */
class LockScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    interface OnTriggerListener {
        fun onTriggerLeft()
        fun onTriggerRight()
    }

    private var listener: OnTriggerListener? = null
    private var downX = 0f
    private var offsetX = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setOnTriggerListener(listener: OnTriggerListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> downX = event.x
            MotionEvent.ACTION_MOVE -> offsetX = event.x - downX
            MotionEvent.ACTION_UP -> {
                offsetX = 0f
                // Measured from the up position because offsetX was just reset; with width 300 the
                // threshold is 100 px, so a release 120 px to the left fires onTriggerLeft and one
                // 80 px off fires nothing.
                val dx = event.x - downX
                if (dx < -width / 3f) listener?.onTriggerLeft()
                else if (dx > width / 3f) listener?.onTriggerRight()
            }
            MotionEvent.ACTION_CANCEL -> offsetX = 0f
        }
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawCircle(width / 2f + offsetX, height / 2f, height / 3f, paint)
    }
}

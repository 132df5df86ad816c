package com.synedex.passenger.ext

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * Spacing between items: half of each gap on either side of every item.
 */
fun RecyclerView.setSpacing(horizontal: Int, vertical: Int) {
    addItemDecoration(object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(horizontal / 2, vertical / 2, horizontal / 2, vertical / 2)
        }
    })
}

/**
 * Switches the change animation that notifyItemChanged plays.
 */
fun RecyclerView.setItemAnimatorEnabled(enabled: Boolean) {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = enabled
}

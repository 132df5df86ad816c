/*
 * Renders city rows in a node-based list: the city name and an arrow that is hidden when the city
 * has no children, turned to 90 degrees when the city is expanded and 0 when collapsed. A full
 * bind sets the angle at once, and a partial bind carrying the adapter's expand/collapse payload
 * animates it. A click toggles the city through the adapter, collapses the city opened before when
 * the click opens this one, then calls clickAction. lastExpandedPosition is the only state kept
 * between clicks, and it has to be shifted as rows above it are inserted or removed.
 */
package com.synedex.passenger.ui.adapter.provider

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.domain.CityNode
import com.synedex.passenger.ui.adapter.CityListAdapter

class CityProvider : BaseNodeProvider() {
    var clickAction: ((CityNode, Int) -> Unit)? = null
    /**
     * Adapter position of the city this provider tracks as open, or -1 for none; only
     * expandAndCollapseOther changes it.
     */
    private var lastExpandedPosition = -1
    override val layoutId: Int get() = R.layout.item_city_info
    override val itemViewType: Int get() = CityListAdapter.TYPE_CITY
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val data = item as CityNode
        helper.setText(R.id.tv_region_name, data.cityName)
        // A null or empty child list hides the arrow, so cities that cannot expand show none.
        helper.setGone(R.id.iv_arrow, data.childNode.isNullOrEmpty())
        // Snaps the angle without animation on every full bind, so a reused view never keeps the
        // angle of the row it showed before.
        setArrowSpin(helper, item, false)
    }

    override fun convert(helper: BaseViewHolder, item: BaseNode, payloads: List<Any>) {
        for (payload in payloads) {
            // Other payloads leave the row unchanged.
            if (payload == CityListAdapter.EXPAND_COLLAPSE_PAYLOAD) setArrowSpin(helper, item, true)
        }
    }

    private fun setArrowSpin(helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        data as CityNode
        val imageView = helper.getView<ImageView>(R.id.iv_arrow)
        if (data.isExpanded) {
            if (isAnimate) {
                // A new rotation animation starts from the current angle, so a quick second click
                // turns the arrow back from wherever it is.
                ViewCompat.animate(imageView).setDuration(350).setInterpolator(DecelerateInterpolator()).rotation(90f).start()
            } else {
                imageView.rotation = 90f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView).setDuration(350).setInterpolator(DecelerateInterpolator()).rotation(0f).start()
            } else {
                imageView.rotation = 0f
            }
        }
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        // clickAction gets the position that was clicked, even if collapsing a city above has
        // since moved that row up.
        expandAndCollapseOther(position, true, true, CityListAdapter.EXPAND_COLLAPSE_PAYLOAD, CityListAdapter.EXPAND_COLLAPSE_PAYLOAD)
        clickAction?.invoke(data as CityNode, position)
    }

    /**
     * Toggles the node at [position] and collapses the previously expanded one,
     * keeping [lastExpandedPosition] in sync with the shifted positions.
     */
    private fun expandAndCollapseOther(position: Int, animate: Boolean = true, notify: Boolean = true, expandPayload: Any? = null, collapsePayload: Any? = null) {
        var newPosition = position
        // With no adapter attached nothing is toggled and the tracked position stays as it was.
        val adapter = getAdapter() ?: return
        // The result is the number of rows inserted; 0 means "already open" or "no children" and
        // sends control to the collapse branch.
        val expandCount = adapter.expand(newPosition, animate, notify, expandPayload)
        if (expandCount != 0) {
            val openPosition = lastExpandedPosition
            if (openPosition != -1) {
                newPosition = when {
                    // Clicked city is above the open one, so its inserted children pushed the open
                    // city down: open at 5, click 2 adding 3 rows, collapse runs at 8 and the
                    // clicked city stays at 2.
                    newPosition < openPosition -> {
                        adapter.collapse(openPosition + expandCount, animate, notify, collapsePayload)
                        position
                    }
                    newPosition > openPosition -> {
                        // Clicked city is below, so removing the open city's children moves it up:
                        // open at 2 with 3 children, click 7, collapse returns 3 and the city is
                        // tracked at 4.
                        position - adapter.collapse(openPosition, animate, notify, collapsePayload)
                    }
                    else -> {
                        -1
                    }
                }
            }
            // Saves the clicked city's position after the shifts, or -1 from the equal-position
            // case.
            lastExpandedPosition = newPosition
        } else {
            // The clicked city was the open one, so it closes and nothing stays expanded. A city
            // without children opens nothing, and the open city stays tracked.
            adapter.collapse(newPosition, animate, notify, collapsePayload)
            // Tracking is cleared only when the closed city was the tracked one.
            if (newPosition == lastExpandedPosition) lastExpandedPosition = -1
        }
    }
}

/*
 * Binds the city rows of an expandable list and keeps one city open at a time by collapsing the
 * one opened before. The node adapter calls convert to bind a row, showing the name and an arrow
 * that sits at 90 degrees while the city is expanded. onClick expands the tapped city, collapses
 * the city recorded in lastExpandedPosition, then passes the tapped city to clickAction. The
 * payload 99 given to expand and collapse comes back through the payload overload of convert,
 * which animates the arrow instead of setting it at once.
 */
package com.synedex.passenger.ui.adpater.provider

import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.domain.CityNode

/**
 * 城市二级列表
 */
class CityProvider : BaseNodeProvider() {

    /**
     * Adapter position of the city opened last, or -1 when none is tracked; it is moved as child
     * rows are inserted and removed above it.
     */
    private var lastExpandedPosition = -1

    var clickAction: ((CityNode, Int) -> Unit)? = null

    override val itemViewType: Int get() = 1
    override val layoutId: Int get() = R.layout.item_city_info
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val city = item as CityNode
        helper.setText(
            R.id.tv_region_name,
            city.cityName
        )
        // Cities with no children show no arrow at all.
        helper.setGone(
            R.id.iv_arrow,
            city.childNode.isNullOrEmpty()
        )

        // A full bind sets the rotation at once, so a reused row shows its current state without
        // replaying the animation.
        setArrowSpin( helper, item,false)
    }

    override fun convert(
        helper: BaseViewHolder,
        item: BaseNode,
        payloads: List<Any>
    ) {
        for (payload in payloads) {
            // 99 marks an expand/collapse change
            if (payload == 99) {
                setArrowSpin( helper, item,true)
            }
        }
    }

    private fun setArrowSpin( helper: BaseViewHolder, data: BaseNode, isAnimate: Boolean) {
        val city = data as CityNode
        val imageView = helper.getView<ImageView>(R.id.iv_arrow)
        if (city.isExpanded) {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(350L)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(90f)
                    .start()
            } else {
                imageView.rotation=90f
            }
        } else {
            if (isAnimate) {
                ViewCompat.animate(imageView)
                    .setDuration(350L)
                    .setInterpolator(DecelerateInterpolator())
                    .rotation(0f)
                    .start()
            } else {
                imageView.rotation=0f
            }
        }
    }

    /**
     * Expansion runs before clickAction, so the callback sees the updated tree; 99 is the payload
     * the partial convert looks for.
     */
    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        expandAndCollapseOther( position, true, true, 99, 99)
        clickAction?.invoke(data as CityNode, position)
    }

    /**
     * 展开一个，关闭之前展开的
     */
    private fun expandAndCollapseOther(
        position: Int,
        animate: Boolean = true,
        notify: Boolean = true,
        expandPayload: Any?= null,
        collapsePayload: Any?= null
    ) {
        val adapter = getAdapter()
        if(adapter!=null){
            // The return value is the number of child rows inserted. Zero is a second tap on an
            // open city, which is collapsed and forgotten, or a city without children, which
            // opens nothing and leaves the open city tracked.
            val expandCount = adapter.expand(position, animate, notify,expandPayload)
            if (expandCount == 0) {
                adapter.collapse(position, animate, notify,collapsePayload)
                if (position == lastExpandedPosition) lastExpandedPosition = -1
            } else {
                // Example: city 5 is open with 3 children and city 2, which has 4 children, is
                // tapped. The 4 new rows push city 5 to 9, so it is collapsed there and 2 is
                // recorded. If city 12 is tapped instead, city 5 sits above it; collapsing it
                // removes its 3 rows, which moves the tapped city to 9.
                var adjustPosition = position
                if (lastExpandedPosition != -1) {
                    if (adjustPosition < lastExpandedPosition) {
                        adapter.collapse(lastExpandedPosition + expandCount, animate, notify,collapsePayload)
                    } else if (adjustPosition > lastExpandedPosition) {
                        adjustPosition -= adapter.collapse(lastExpandedPosition, animate, notify,collapsePayload)
                    } else {
                        adjustPosition = -1
                    }
                }
                lastExpandedPosition = adjustPosition
            }
        }

    }
}

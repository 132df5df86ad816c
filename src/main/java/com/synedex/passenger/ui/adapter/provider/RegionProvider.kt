/*
 * Binds region rows of the city list by showing the area text and forwards each click, with its
 * adapter position, to clickAction. It keeps no state and expands nothing.
 */
package com.synedex.passenger.ui.adapter.provider

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.domain.RegionNode
import com.synedex.passenger.ui.adapter.CityListAdapter

class RegionProvider : BaseNodeProvider() {
    /**
     * While null, clicks on region rows do nothing.
     */
    var clickAction: ((RegionNode, Int) -> Unit)? = null
    override val layoutId: Int get() = R.layout.item_region
    override val itemViewType: Int get() = CityListAdapter.TYPE_REGION
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // The cast throws if an item of another class is given this view type.
        val entity = item as RegionNode
        helper.setText(R.id.tvTitle, entity.area)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        clickAction?.invoke(data as RegionNode, position)
    }
}

/*
 * Binds region rows, showing the area text, and hands each tap to clickAction with the node and
 * its adapter position; a tap does nothing while clickAction is unset.
 */
package com.synedex.passenger.ui.adpater.provider

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.domain.RegionNode

/**
 * 地区
 */
class RegionProvider : BaseNodeProvider() {

    /**
     * Type 2 keeps these rows apart from the 0 of TitleProvider and the 1 of CityProvider.
     */
    override val itemViewType: Int get() = 2
    override val layoutId: Int get() = R.layout.item_region
    var clickAction: ((RegionNode, Int) -> Unit)? = null
    
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as RegionNode
        helper.setText(R.id.tvTitle, entity.area)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        clickAction?.invoke(data as RegionNode, position)
    }
}

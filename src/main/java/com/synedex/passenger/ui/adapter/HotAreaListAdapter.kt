package com.synedex.passenger.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.quabenix.common.model.RouteCity

/**
 * Hot areas of the reachable end cities, one chip per area name.
 */
class HotAreaListAdapter : BaseQuickAdapter<RouteCity, BaseViewHolder>(R.layout.item_hot_area) {
    override fun convert(holder: BaseViewHolder, item: RouteCity) {
        holder.setText(R.id.tv_name, item.name)
    }
}

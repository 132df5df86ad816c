/*
 * Shows PoiInfo entries in two row layouts chosen by each item's view type. Type 1 shows title and
 * address. Type 2 puts only the address into the smaller row's title view.
 */
package com.synedex.passenger.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.domain.PoiInfo

class AddressAdapter : BaseMultiItemQuickAdapter<PoiInfo, BaseViewHolder>() {

    init {
        addItemType(1, R.layout.item_address)
        addItemType(2, R.layout.item_sub_address)
    }

    override fun convert(holder: BaseViewHolder, item: PoiInfo) {
        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.tvTitle, item.title)
                holder.setText(R.id.tvAddress, item.address)
            }
            2 -> {
                holder.setText(R.id.tvTitle, item.address)
            }
        }
    }
}

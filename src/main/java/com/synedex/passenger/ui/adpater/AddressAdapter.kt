/*
 * Shows place search results in two layouts chosen by each PoiInfo's item type: type 1 shows title
 * and address, type 2 shows only the address. The adapter starts with no data.
 */
package com.synedex.passenger.ui.adpater

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.domain.PoiInfo

class AddressAdapter : BaseMultiItemQuickAdapter<PoiInfo, BaseViewHolder>(null) {

    init {
        addItemType(1, R.layout.item_address)
        addItemType(2, R.layout.item_sub_address)
    }

    override fun convert(holder: BaseViewHolder, item: PoiInfo) {
        // Switches on the holder's view type, which comes from the item type the layouts were
        // registered under.
        when (holder.itemViewType) {
            1 -> {
                holder.setText(R.id.tvTitle, item.title)
                holder.setText(R.id.tvAddress, item.address)
            }
            2 -> {
                // Type 2 puts the address in the title view, since that layout shows a single
                // line.
                holder.setText(R.id.tvTitle, item.address)
            }
        }
    }
}

package com.synedex.passenger.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.quabenix.common.model.CouponsInfo

/**
 * Coupon rows. With selectable, a tap chooses one coupon; selectedPosition is -1 until then.
 */
class CouponsAdapter(list: List<CouponsInfo>?, private val selectable: Boolean = false) :
    BaseQuickAdapter<CouponsInfo, BaseViewHolder>(R.layout.item_coupon, list?.toMutableList()) {

    var selectedPosition = -1

    init {
        if (selectable) setOnItemClickListener { _, _, position ->
            selectedPosition = position
            notifyDataSetChanged()
        }
    }

    override fun convert(holder: BaseViewHolder, item: CouponsInfo) {
        holder.setText(R.id.tv_title, item.ticketTitle)
        // jianMoney is in cents, so 500 shows as 5.00元.
        holder.setText(R.id.tv_money, String.format("%.2f元", item.jianMoney / 100f))
        holder.setGone(R.id.iv_selected, !selectable || holder.adapterPosition != selectedPosition)
    }
}

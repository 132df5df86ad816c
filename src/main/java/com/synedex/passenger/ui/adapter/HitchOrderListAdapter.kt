package com.synedex.passenger.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.domain.HitchOrderModel
import com.quabenix.common.formatPopular
import java.util.Date

/**
 * Drivers' hitch trips on the searched route; btn_carpool joins one.
 */
class HitchOrderListAdapter : BaseQuickAdapter<HitchOrderModel, BaseViewHolder>(R.layout.item_hitch_order) {
    override fun convert(holder: BaseViewHolder, item: HitchOrderModel) {
        holder.setText(R.id.tv_time, Date(item.startTime).formatPopular(context.resources))
        holder.setText(R.id.tv_nick, item.nickName)
        holder.setText(R.id.tv_car, "${item.carNumber ?: ""} ${item.carModel ?: ""}")
        holder.setText(R.id.tv_seat, "余${item.surplusSeatNum}座")
        // price is in cents per person, so 2550 shows as 25.50元/人.
        holder.setText(R.id.tv_price, String.format("%.2f元/人", item.price / 100f))
    }
}

/*
 * Binds each OrderInfo to a trip-record row with its time, start and end.
 */
package com.synedex.passenger.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.quabenix.common.formatPopular
import com.quabenix.common.model.OrderInfo
import java.util.Date

/**
 * A row of the trip record: time, start and end.
 */
class OrderAdapter : BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_order) {
    override fun convert(holder: BaseViewHolder, item: OrderInfo) {
        // pretime is read as epoch milliseconds by Date(Long) before formatPopular formats it.
        holder.setText(R.id.tv_time, Date(item.pretime).formatPopular(context.resources))
        holder.setText(R.id.tv_start, item.startLocation)
        holder.setText(R.id.tv_end, item.endLocation)
    }
}

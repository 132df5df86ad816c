/*
 * Binds each OrderInfo to an invoice-order row: check mark, trip time, start, end and fee.
 */
package com.synedex.passenger.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.quabenix.common.formatPopular
import com.quabenix.common.model.OrderInfo
import java.util.Date

/**
 * Trips to invoice. With checkable, each row shows the order's isChecked mark; the fragment
 * toggles it.
 */
class InvoiceOrderAdapter(list: List<OrderInfo>?, private val checkable: Boolean = true) :
    BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_invoice_order, list?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: OrderInfo) {
        // Hiding the check view does not skip the next line; the icon is still set, just not
        // visible.
        holder.setGone(R.id.iv_check, !checkable)
        // The icon is read from isChecked only when the row binds, so a toggle must be followed by
        // a row refresh to redraw.
        holder.setImageResource(R.id.iv_check, if (item.isChecked) R.drawable.ic_checkmark else R.drawable.ic_uncheckmark)
        // pretime is taken as epoch milliseconds, since Date(Long) reads it that way.
        holder.setText(R.id.tv_time, Date(item.pretime).formatPopular(context.resources))
        holder.setText(R.id.tv_start, item.startLocation)
        holder.setText(R.id.tv_end, item.endLocation)
        // totalFee is in cents.
        holder.setText(R.id.tv_fee, String.format("%.2f元", item.totalFee / 100.0))
    }
}

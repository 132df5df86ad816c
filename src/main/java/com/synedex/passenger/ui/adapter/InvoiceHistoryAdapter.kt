package com.synedex.passenger.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.domain.InvoiceParams
import java.util.Date

/**
 * Past invoices; tv_trips is the child view that opens the invoice's trips.
 */
class InvoiceHistoryAdapter(list: List<InvoiceParams>?) :
    BaseQuickAdapter<InvoiceParams, BaseViewHolder>(R.layout.item_invoice_history, list?.toMutableList()) {

    init {
        addChildClickViewIds(R.id.tv_trips)
    }

    override fun convert(holder: BaseViewHolder, item: InvoiceParams) {
        holder.setText(R.id.tv_title, item.title)
        // %tF prints the date as yyyy-MM-dd.
        holder.setText(R.id.tv_time, String.format("%tF", Date(item.createTime)))
        // amount is in cents.
        holder.setText(R.id.tv_amount, String.format("%.2f元", item.amount / 100.0))
    }
}

package com.synedex.passenger.ui.adpater

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.domain.FundModel
import java.util.Date

/**
 * Wallet records: title, time and the signed amount.
 */
class FundRecordsAdapter(list: List<FundModel>?) :
    BaseQuickAdapter<FundModel, BaseViewHolder>(R.layout.item_fund, list?.toMutableList()) {

    override fun convert(holder: BaseViewHolder, item: FundModel) {
        holder.setText(R.id.tv_title, item.title)
        // %tF %tR prints yyyy-MM-dd HH:mm.
        val time = Date(item.createTime)
        holder.setText(R.id.tv_time, String.format("%tF %tR", time, time))
        // amount is in cents, negative for spending, e.g. -1250 shows as -12.50.
        holder.setText(R.id.tv_amount, String.format("%.2f", item.amount / 100.0))
    }
}

/*
 * Lists ride options, each with its title, an estimated price, an icon picked by seat count and a
 * coupon line. Price and coupon fee are stored in hundredths and divided by 100 for display.
 */
package com.synedex.passenger.ui.adpater

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.quabenix.common.model.CarTypeModel

class CarOptionAdapter @JvmOverloads constructor(list: MutableList<CarTypeModel>? = null) :
    BaseQuickAdapter<CarTypeModel, BaseViewHolder>(R.layout.item_car_info, list) {

    override fun convert(holder: BaseViewHolder, item: CarTypeModel) {
        holder.setText(R.id.tv_title, item.title)

        val estimateAmount =
            String.format(context.getString(R.string.estimate_amount), item.price.toFloat() / 100f)
        holder.setText(R.id.tv_estimate_amount, Html.fromHtml(estimateAmount))
        holder.setImageResource(
            R.id.iv_car,
            if (item.seatNum <= 5)R.drawable.ic_car_small else R.drawable.ic_car_middle
        )
        // A coupon fee of zero or below shows the no-coupons text; 350 gives the hard-coded
        // message with 3.50.
        val couponsDesc = if (item.couponFee > 0) {
            String.format(
                "优惠券可抵扣%.2f元",
                item.couponFee.toFloat() / 100f
            )
        } else {
            context.getString(R.string.no_coupons_available)
        }
        holder.setText(R.id.tv_amount, couponsDesc)
    }
}

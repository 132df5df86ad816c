/*
 * Binds each car type to a row showing its name, estimated price, car icon and coupon text, with
 * amounts converted from hundredths to two decimals.
 */
package com.synedex.passenger.ui.adapter

import android.text.Html
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.quabenix.common.model.CarTypeModel

class CarOptionAdapter(list: MutableList<CarTypeModel>? = null)
    : BaseQuickAdapter<CarTypeModel, BaseViewHolder>(R.layout.item_car_info, list) {
    override fun convert(holder: BaseViewHolder, item: CarTypeModel) {
        holder.setText(R.id.tv_nick, item.title)
        // The price is divided by 100, so 2350 shows as 23.50. The estimate_amount text is then
        // parsed as HTML.
        val amount = String.format(
                context.getString(R.string.estimate_amount),
                item.price / 100f
        )
        holder.setText(R.id.tv_price, Html.fromHtml(amount))
        // Up to 5 seats shows the small car icon, and 6 or more shows the mid-size one.
        holder.setImageResource(R.id.iv_car, if (item.seatNum <= 5) R.drawable.ic_car_small else R.drawable.ic_car_middle)
        // A couponFee of 500 reads as 5.00. Zero or negative shows the no-coupons text.
        val coupon = if (item.couponFee > 0) {
            String.format("优惠券可抵扣%.2f元", item.couponFee / 100f)
        } else {
            context.getString(R.string.no_coupons_available)
        }
        holder.setText(R.id.tv_coupon, coupon)
    }
}

/*
 * Binds each carpool order to a row showing the poster's avatar and nickname, seats left, start
 * and end cities, car type and departure time.
 */
package com.synedex.passenger.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.quabenix.common.formatPopular
import com.quabenix.common.model.OrderInfo
import java.util.Date

class CarpoolListAdapter(list: MutableList<OrderInfo>?)
    : BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_carpool, list) {

    override fun convert(holder: BaseViewHolder, item: OrderInfo) {
        with(holder) {
            // userInfo must be non-null. A sex of 1 picks the female avatar; null is treated as 2,
            // and 2 or any other value gets the male avatar.
            setImageResource(R.id.iv_head, if ((item.userInfo!!.sex ?: 2) == 1) R.drawable.ic_avatar_female else R.drawable.ic_avatar_male)
            setText(R.id.tv_nick, item.userInfo!!.nickName)
            setText(
                R.id.tv_surplus,
                String.format(context.getString(R.string.person_left), item.surplusSeatNum)
            )
            setText(R.id.tv_start, item.startCityName)
            setText(R.id.tv_end, item.endCityName)
            setText(R.id.tv_seat, item.carTypeName)
            setText(
                R.id.tv_time,
                String.format(context.getString(R.string.departure_time), Date(item.pretime).formatPopular(context.resources))
                )
        }
    }
}

package com.synedex.passenger.ui.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.quabenix.common.model.Seat

/**
 * Seat map of a carpool car, the driver's seat included. MODE_INDICATOR only shows who sits
 * where; MODE_PICKER also shows each free seat's fee and lets the user check free seats.
 */
class SeatsPickerAdapter(private val mode: PickerMode) :
    BaseQuickAdapter<Seat, BaseViewHolder>(R.layout.item_seat) {

    enum class PickerMode { MODE_INDICATOR, MODE_PICKER }

    private val checked = HashSet<Seat>()

    /**
     * The checked seats of the current list, in seat order.
     */
    val checkedSeats get() = data.filter { it in checked }

    /**
     * Checks or unchecks a free seat; the driver's and taken seats do not change.
     */
    fun toggle(position: Int) {
        val seat = data[position]
        if (seat.isDriver || seat.isTaken) return
        if (!checked.remove(seat)) checked.add(seat)
        notifyItemChanged(position)
    }

    override fun convert(holder: BaseViewHolder, item: Seat) {
        val text = when {
            item.isDriver -> "司机"
            item.isTaken -> item.nickName ?: "已占"
            mode == PickerMode.MODE_PICKER && item.price > 0 -> String.format("+%.2f元", item.price / 100f)
            else -> "空座"
        }
        holder.setText(R.id.tv_seat, text)
        holder.setBackgroundColor(R.id.tv_seat, Color.parseColor(if (item in checked) "#FF8C00" else "#F2F2F2"))
    }
}

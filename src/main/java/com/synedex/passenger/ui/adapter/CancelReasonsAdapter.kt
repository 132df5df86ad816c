/*
 * Keeps a single-choice list of cancel reasons. The row at checkedPosition is drawn checked, and a
 * tap moves the check and redraws the old and new rows. checkedReason is only set while the
 * checked row is being bound.
 */
package com.synedex.passenger.ui.adapter

import androidx.appcompat.widget.AppCompatCheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.quabenix.common.model.CancelReason

class CancelReasonsAdapter :
    BaseQuickAdapter<CancelReason, BaseViewHolder>(R.layout.item_cancel_reason) {

    /**
     * Starts at 0, so the first reason is preselected.
     */
    private var checkedPosition = 0
    var checkedReason: CancelReason? = null

    override fun convert(holder: BaseViewHolder, item: CancelReason) {
        if (checkedPosition == holder.adapterPosition) {
            checkedReason = item
        }
        with(holder) {
            setText(R.id.tv_reason, item.info)
            getView<AppCompatCheckedTextView>(R.id.tv_reason).isChecked = checkedPosition == adapterPosition
            itemView.setOnClickListener {
                // Notifying before and after the position changes rebinds both the old row and the
                // new row.
                notifyItemChanged(checkedPosition)
                checkedPosition = adapterPosition
                notifyItemChanged(checkedPosition)
            }
        }
    }
}

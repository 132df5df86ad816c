/*
 * Shows cancel reasons as a single-choice list. checkedPosition starts at 0, so the first row is
 * checked by default, and checkedReason is set as a side effect of binding the checked row.
 */
package com.synedex.passenger.ui.adpater

import androidx.appcompat.widget.AppCompatCheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.quabenix.common.model.CancelReason

class CancelReasonsAdapter : BaseQuickAdapter<CancelReason,BaseViewHolder>(R.layout.item_cancel_reason){
    /**
     * Only set once the checked row has been bound, so it stays null until the list has shown that
     * row.
     */
    var checkedReason:CancelReason? = null
    private var checkedPosition = 0
    override fun convert(helper: BaseViewHolder, item: CancelReason) {
        if (checkedPosition == helper.adapterPosition){
            checkedReason = item
        }
        helper.setText(R.id.tv_reason,item.info)
        helper.getView<AppCompatCheckedTextView>(R.id.tv_reason).isChecked = checkedPosition == helper.adapterPosition
        helper.itemView.setOnClickListenerWithDelay {
            // The old row is refreshed before checkedPosition moves, so it redraws unchecked;
            // refreshing the new row then rebinds it, which checks it and updates checkedReason.
            notifyItemChanged(checkedPosition)
            checkedPosition = helper.adapterPosition
            notifyItemChanged(checkedPosition)
        }
    }

}

package com.synedex.passenger.ui.adapter

import android.widget.CheckedTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.quabenix.common.model.EvaluateLabelModel

/**
 * Rating label chips. Read-only chips all show as chosen; otherwise a tap toggles the label's own
 * isChecked, which the caller reads back.
 */
class EvaluateLabelsAdapter(labels: List<EvaluateLabelModel>?, private val readOnly: Boolean) :
    BaseQuickAdapter<EvaluateLabelModel, BaseViewHolder>(R.layout.item_evaluate_label, labels?.toMutableList()) {

    init {
        if (!readOnly) setOnItemClickListener { _, _, position ->
            data[position].isChecked = !data[position].isChecked
            notifyItemChanged(position)
        }
    }

    override fun convert(holder: BaseViewHolder, item: EvaluateLabelModel) {
        holder.getView<CheckedTextView>(R.id.tv_label).apply {
            text = item.title
            isChecked = readOnly || item.isChecked
        }
    }
}

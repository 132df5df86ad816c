/*
 * Lets the user choose a passenger count from a four-column grid of numbers 1..maxNum, with the
 * current choice in orange. There is no confirm button: a tap writes the number to
 * PreOrder.selectedNum and dismisses at once. Both inputs travel in the arguments bundle, so a
 * recreated sheet still has them.
 */
package com.synedex.passenger.ui.dialog

import android.graphics.Color
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.databinding.SelectorNumBinding
import com.synedex.passenger.livedata.PreOrder

/**
 * Passenger count, 1..maxNum. The choice goes to PreOrder.selectedNum and closes the sheet.
 */
class NumSelector : BaseBottomDialogFragment() {

    companion object {
        fun newInstance(maxNum: Int, selected: Int) = NumSelector().apply {
            arguments = bundleOf("maxNum" to maxNum, "selected" to selected)
        }
    }

    override val title = "乘车人数"

    override var isShowConfirmButton = false

    override fun bindContentView() = R.layout.selector_num

    override fun initContentView(contentView: View) {
        val binding = SelectorNumBinding.bind(contentView)
        val maxNum = requireArguments().getInt("maxNum")
        val selected = requireArguments().getInt("selected")
        // maxNum is 0 until the car types of a route have loaded.
        binding.tv1.text = if (maxNum > 0) "最多可选${maxNum}人" else "该路线无可用车型"
        binding.rvNum.layoutManager = GridLayoutManager(requireContext(), 4)
        // The range is empty when maxNum is 0, so the grid is empty too; maxNum 6 gives the cells
        // 1 to 6.
        binding.rvNum.adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_num, (1..maxNum).toMutableList()) {
            override fun convert(holder: BaseViewHolder, item: Int) {
                holder.setText(R.id.tv_num, "$item")
                // Compared by value; a selected outside 1..maxNum, such as 0, leaves every cell
                // grey.
                holder.setTextColor(R.id.tv_num, if (item == selected) Color.parseColor("#FF8C00") else Color.parseColor("#333333"))
            }
        }.apply {
            setOnItemClickListener { _, _, position ->
                PreOrder.selectedNum.value = data[position]
                dismiss()
            }
        }
    }

    /**
     * Left empty because isShowConfirmButton is false.
     */
    override fun onConfirmButtonClick() {
    }
}

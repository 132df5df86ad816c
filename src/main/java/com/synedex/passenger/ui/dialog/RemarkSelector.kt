/*
 * Lets the user check remark chips for a pre-order in a bottom sheet. The chips come from
 * PreOrder.remarks, or from a network query when that value is null. updateList builds the chip
 * list, and each chip click copies its checked state into the adapter's item. Confirm writes the
 * adapter's list back to PreOrder.remarks and dismisses. Cached items are copied before display,
 * so closing any other way leaves the cache unchanged.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.livedata.PreOrder
import com.quabenix.common.model.Remark
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.dip

class RemarkSelector : BaseBottomDialogFragment() {

    /**
     * Null until updateList runs; while the query is pending or after it fails, confirm only
     * dismisses.
     */
    private var remarkAdapter: RemarksAdapter? = null

    override fun bindContentView(): Int = R.layout.dialog_select_remark

    override fun initContentView(view: View) {

        // Reuse cached remarks, which keep the checked state from the last confirm; fetch only
        // when none are cached. The chips toggle copies, so only a confirm changes the cache.
        val remarks = PreOrder.remarks.value
        if (remarks != null) {
            updateList(remarks.map { Remark(it.title, it.isChecked) })
            return
        }
        lifecycleScope.launch {
            // The query runs on the IO dispatcher and the result is handled back in the lifecycle
            // scope; an unsuccessful response leaves the list without an adapter.
            val resp = withContext(Dispatchers.IO) {
                NetworkService.api.queryAllRemarks()
            }
            if (resp.isSuccess) {
                updateList(resp.data)
            }
        }
    }

    private fun updateList(remarks: List<Remark>) {
        val adapter = RemarksAdapter(remarks)
        requireView().findViewById<RecyclerView>(R.id.rv_chips).layoutManager =
            ChipsLayoutManager.newBuilder(context).build()
        requireView().findViewById<RecyclerView>(R.id.rv_chips)
            .addItemDecoration(SpacingItemDecoration(requireActivity().dip(16), requireActivity().dip(16)))
        requireView().findViewById<RecyclerView>(R.id.rv_chips).adapter = adapter
        // Keep the model in sync with the chip's checked state
        adapter.setOnItemClickListener { _, view, position ->
            val item = adapter.data[position]
            // The clicked view is cast, so the item layout's root must be a CheckBox; it has
            // already toggled when this runs.
            view as CheckBox
            item.isChecked = view.isChecked
        }
        remarkAdapter = adapter
    }

    override val title: String = "请添加行程备注"
    override var isShowConfirmButton: Boolean = true
    override fun onConfirmButtonClick() {
        remarkAdapter?.apply {
            // Stores the adapter's own mutable copy, so the next open shows these checked states.
            PreOrder.remarks.value = data
        }
        dismiss()
    }


    inner class RemarksAdapter(list: List<Remark>) :
        BaseQuickAdapter<Remark, BaseViewHolder>(R.layout.item_remark, list.toMutableList()) {
        override fun convert(holder: BaseViewHolder, item: Remark) {
            holder.setText(R.id.ctv_text, item.title)
            // Set on every bind so a recycled chip shows its current item's state.
            holder.getView<CheckBox>(R.id.ctv_text).isChecked = item.isChecked
        }
    }

}

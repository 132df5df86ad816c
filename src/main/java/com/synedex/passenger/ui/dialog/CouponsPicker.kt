/*
 * Lets the user choose a coupon in a bottom sheet. newInstance saves the callback in the companion
 * and the coupons in the arguments. initContentView shows them through a CouponsAdapter with an
 * empty-state layout. Confirm passes the adapter's selectedPosition, an index rather than a
 * coupon, to the callback and then dismisses.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.synedex.passenger.R
import com.synedex.passenger.ui.adapter.CouponsAdapter
import com.synedex.passenger.viewmodel.WalletViewModel
import com.quabenix.common.model.CouponsInfo

class CouponsPicker : BaseBottomDialogFragment() {

    private val viewModel: WalletViewModel by viewModels()

    override val title: String = "选择优惠券"

    override var isShowConfirmButton: Boolean = true

    companion object {
        /**
         * Shared across all CouponsPicker instances; the latest newInstance call sets it, and the
         * default ignores the index.
         */
        private var onConfirmButtonClick: (Int) -> Unit = {

        }

        fun newInstance(
            coupons: List<CouponsInfo>, action: (Int) -> Unit
        ): CouponsPicker {
            onConfirmButtonClick = action
            val picker = CouponsPicker()
            picker.arguments = bundleOf().apply {
                // putParcelableArrayList accepts only an ArrayList, so the incoming List is copied
                // into one.
                putParcelableArrayList("coupons", ArrayList(coupons))
            }
            return picker
        }
    }


    override fun bindContentView(): Int {
        return R.layout.picker_coupons
    }

    override fun initContentView(view: View) {

        val coupons =
            arguments?.getParcelableArrayList<CouponsInfo>("coupons")
        val adapter = CouponsAdapter(coupons, true)
        view.findViewById<RecyclerView>(R.id.rv_coupons).adapter = adapter
        adapter.setEmptyView(R.layout.view_coupon_empty)

    }

    override fun onConfirmButtonClick() {
        // The cast holds because initContentView installed a CouponsAdapter on this RecyclerView.
        val selectedPosition =
            (requireView().findViewById<RecyclerView>(R.id.rv_coupons).adapter as CouponsAdapter)
                .selectedPosition
        onConfirmButtonClick.invoke(selectedPosition)
        this.dismiss()
    }

    /**
     * Only calls the superclass; the shared callback is left as it is.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}

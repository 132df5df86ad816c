/*
 * Lists the coupons handed in through the fragment arguments, with an empty layout shown when
 * there are none.
 */
package com.synedex.passenger.ui.fragment

import androidx.fragment.app.activityViewModels
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentCouponBinding
import com.synedex.passenger.ui.adapter.CouponsAdapter
import com.synedex.passenger.viewmodel.WalletViewModel
import com.quabenix.common.model.CouponsInfo

class CouponFragment : BaseFragment<FragmentCouponBinding>() {

    val viewModel: WalletViewModel by activityViewModels()

    override fun initUI() {
        // A missing argument yields null, which is passed to the adapter unchanged.
        val coupons = arguments?.getParcelableArrayList<CouponsInfo>("coupons")
        val adapter = CouponsAdapter(coupons)
        binding.rvCoupons.adapter = adapter
        adapter.setEmptyView(R.layout.view_coupon_empty)
    }
}

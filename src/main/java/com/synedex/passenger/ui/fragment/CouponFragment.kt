package com.synedex.passenger.ui.fragment

import android.os.Parcelable
import androidx.fragment.app.activityViewModels
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentCouponBinding
import com.synedex.passenger.ui.adapter.CouponsAdapter
import com.synedex.passenger.viewmodel.WalletViewModel

class CouponFragment : BaseFragment<FragmentCouponBinding>() {

    val viewModel: WalletViewModel by activityViewModels()

    override fun initUI() {
        // Null when the argument is absent; passed to the adapter unchanged.
        val coupons = arguments?.getParcelableArrayList<Parcelable>("coupons")
        val adapter = CouponsAdapter(coupons)
        binding.rvCoupons.adapter = adapter
        // Shown whenever the adapter holds no coupons.
        adapter.setEmptyView(R.layout.view_coupon_empty)
    }
}

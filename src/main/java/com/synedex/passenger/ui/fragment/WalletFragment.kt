/*
 * Shows the wallet screen. The coupon count comes from the coupon query in the activity-scoped
 * WalletViewModel, and tapping the coupon row passes that same list to the coupon screen. The
 * balance row only navigates to the fund screen.
 */
package com.synedex.passenger.ui.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentWalletBinding
import com.synedex.passenger.viewmodel.WalletViewModel
import org.jetbrains.anko.sdk27.coroutines.onClick

class WalletFragment : BaseFragment<FragmentWalletBinding>() {

    val viewModel: WalletViewModel by activityViewModels()

    override fun initUI() {

        viewModel.queryMyCoupons().observe(this@WalletFragment, Observer { results ->
            if (results?.data.isNullOrEmpty()) {
                binding.tvNum.text = "0张"
            } else {
                binding.tvNum.text = String.format("%d张", results!!.data!!.size)
            }
            // The listener is set again on each emission, so the coupon screen gets the latest
            // result, and an empty result passes an empty list.
            binding.rlCoupon.onClick {
                findNavController().navigate(
                    R.id.action_walletFragment_to_couponFragment,
                    bundleOf().apply {
                        putParcelableArrayList("coupons", ArrayList(results.data.orEmpty()))
                    }
                )
            }
        })

        // The balance is fixed text and is not read from the view model.
        binding.tvBalance.text = "0"
        binding.rlBalance.onClick {
            findNavController().navigate(R.id.action_walletFragment_to_fundFragment)
        }
    }
}

/*
 * Lists fund records: initUI observes the WalletViewModel's record list and binds a new adapter to
 * the list on each emission.
 */
package com.synedex.passenger.ui.fragment

import androidx.fragment.app.viewModels
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentFundBinding
import com.synedex.passenger.ui.adpater.FundRecordsAdapter
import com.synedex.passenger.viewmodel.WalletViewModel

class FundFragment : BaseFragment<FragmentFundBinding>() {
    private val viewModel: WalletViewModel by viewModels()

    override fun initUI() {
        viewModel.getFundRecordList().observe(viewLifecycleOwner) {
            val adapter = FundRecordsAdapter(it?.data)
            binding.rvFunds.adapter = adapter
            // Each emission builds a fresh adapter, so the no-order placeholder is set again on
            // each new one.
            adapter.setEmptyView(R.layout.view_no_order)
        }
    }

}

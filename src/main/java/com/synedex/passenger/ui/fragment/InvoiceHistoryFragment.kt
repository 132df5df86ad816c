package com.synedex.passenger.ui.fragment

import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentInvoiceHistoryBinding
import com.synedex.passenger.ui.activity.InvoiceActivity
import com.synedex.passenger.ui.adapter.InvoiceHistoryAdapter
import com.synedex.passenger.viewmodel.InvoiceViewModel

class InvoiceHistoryFragment : BaseFragment<FragmentInvoiceHistoryBinding>() {

    /**
     * Scoped to the activity, so this fragment shares one InvoiceViewModel instance with the other
     * invoice fragments in InvoiceActivity.
     */
    private val viewModel: InvoiceViewModel by activityViewModels()

    override fun initUI() {
        (requireActivity() as InvoiceActivity).apply {
            updateTitle("开票历史")
            showMenu("")
        }

        viewModel.invoiceHistoryData.observe(viewLifecycleOwner) {
            // A new adapter is built on every emission, so the list always shows the latest
            // history data.
            binding.rvHistory.adapter = InvoiceHistoryAdapter(it).apply {
                setOnItemChildClickListener { _, _, position ->
                    findNavController().navigate(
                            R.id.action_invoiceHistoryFragment_to_invoiceTripFragment,
                            bundleOf("id" to data[position].id))
                }
            }
        }

        // Registered with this fragment's view as owner, so the callback is only active while it
        // is started and goes with the view. Back goes to the order screen by an explicit action
        // rather than popping.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_invoiceHistoryFragment_to_invoiceOrderFragment)
        }
    }

    override fun initData() {
        viewModel.queryInvoiceHistory()
    }
}

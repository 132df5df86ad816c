/*
 * Shows the trips of one invoice: initData reads the id argument and asks the shared
 * InvoiceViewModel to query it, and the observer in initUI sets a fresh list adapter each time
 * invoiceTripData emits.
 */
package com.synedex.passenger.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.synedex.passenger.databinding.FragmentInvoiceTripBinding
import com.synedex.passenger.ui.activity.InvoiceActivity
import com.synedex.passenger.ui.adapter.InvoiceOrderAdapter
import com.synedex.passenger.viewmodel.InvoiceViewModel

class InvoiceTripFragment:BaseFragment<FragmentInvoiceTripBinding>() {

    /**
     * Activity-scoped, so every fragment of the same activity gets this instance.
     */
    private val viewModel:InvoiceViewModel by activityViewModels()

    override fun initUI() {
        viewModel.invoiceTripData.observe(viewLifecycleOwner, Observer {
            binding.rvOrders.adapter = InvoiceOrderAdapter(it,false)
        })
        (requireActivity() as InvoiceActivity).run {
            updateTitle("行程详情")
            showMenu("")
        }
    }

    override fun initData() {
        val invoiceId = arguments?.getInt("id")
        // Null only when the fragment has no arguments; a bundle without an id key yields 0, which
        // is still queried.
        if(invoiceId!=null){
            viewModel.queryInvoiceTrip(invoiceId)
        }
    }
}

/*
 * Configures a result screen hosted by InvoiceActivity: it sets the activity title and clears its
 * menu, then sends the home button and the system back press to the invoice order destination and
 * the history button to the invoice history destination.
 */
package com.synedex.passenger.ui.fragment

import androidx.activity.addCallback
import androidx.navigation.fragment.findNavController
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentInvoiceResultBinding
import com.synedex.passenger.ui.activity.InvoiceActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

class InvoiceResultFragment:BaseFragment<FragmentInvoiceResultBinding>() {


    override fun initUI() {
        (requireActivity() as InvoiceActivity).run {
            updateTitle("开具发票")
            showMenu("")
        }

        binding.btnHome.onClick{
            findNavController().navigate(R.id.action_invoiceResultFragment_to_invoiceOrderFragment)
        }

        binding.btnHistory.onClick {
            findNavController().navigate(R.id.action_invoiceResultFragment_to_invoiceHistoryFragment)
        }
        // Tied to the view lifecycle, so the callback is dropped with the view; back navigates to
        // the order destination rather than popping the stack.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner){
            findNavController().navigate(R.id.action_invoiceResultFragment_to_invoiceOrderFragment)
        }
    }
}

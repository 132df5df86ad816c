/*
 * Sums the checked orders once, when the view is set up, and shows their count and total. On
 * submit it checks the title and email, then sends one invoice request for those order ids. Checks
 * changed on the list after this page opens are not picked up.
 */
package com.synedex.passenger.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.quabenix.common.toast
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentInvoiceInfoBinding
import com.synedex.passenger.domain.InvoiceParams
import com.synedex.passenger.ui.activity.InvoiceActivity
import com.synedex.passenger.viewmodel.InvoiceViewModel
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * The invoice form for the trips checked on the order list. A successful request drops those
 * trips from the list and shows the result page.
 */
class InvoiceInfoFragment : BaseFragment<FragmentInvoiceInfoBinding>() {

    private val viewModel: InvoiceViewModel by activityViewModels()

    override fun initUI() {
        (requireActivity() as InvoiceActivity).apply {
            updateTitle("发票信息")
            showMenu("")
        }

        val orders = viewModel.invoiceOrderData.value.orEmpty().filter { it.isChecked }
        // totalFee is in cents.
        val amount = orders.sumOf { it.totalFee }
        binding.tvAmount.text = String.format("%d个行程，共%.2f元", orders.size, amount / 100.0)

        binding.btnSubmit.onClick {
            val title = binding.etTitle.text.toString()
            val email = binding.etEmail.text.toString()
            if (title.isBlank()) {
                toast("请填写发票抬头")
                return@onClick
            }
            if (email.isBlank()) {
                toast("请填写接收邮箱")
                return@onClick
            }
            val params = InvoiceParams(
                orderIds = orders.map { it.id },
                type = if (binding.rbCompany.isChecked) 1 else 0,
                title = title,
                taxNo = binding.etTaxNo.text.toString(),
                email = email,
                amount = amount
            )
            viewModel.requestInvoice(params).observe(viewLifecycleOwner) {
                if (it.isSuccess) {
                    // Removed before navigating, so the shared list no longer holds the invoiced
                    // trips.
                    viewModel.removeCheckedOrders()
                    findNavController().navigate(R.id.action_invoiceInfoFragment_to_invoiceResultFragment)
                } else {
                    // A failure without a message shows nothing.
                    it.exceptionOrNull()?.message?.let { msg -> toast(msg) }
                }
            }
        }
    }
}

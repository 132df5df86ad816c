/*
 * Lists the user's orders for invoicing, lets them toggle each order on or off, and keeps a
 * summary line and the next button in step with the checked orders. The activity-scoped view model
 * supplies the list through invoiceOrderData after initData calls queryInvoiceOrders. Each
 * emission builds a new adapter. Selection is stored in each OrderInfo's isChecked flag, so
 * filterOrders recounts from the list after every tap.
 */
package com.synedex.passenger.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentInvoiceOrderBinding
import com.synedex.passenger.ext.setItemAnimatorEnabled
import com.synedex.passenger.ui.activity.InvoiceActivity
import com.synedex.passenger.ui.adapter.InvoiceOrderAdapter
import com.synedex.passenger.viewmodel.InvoiceViewModel
import com.quabenix.common.model.OrderInfo
import org.jetbrains.anko.sdk27.coroutines.onClick

class InvoiceOrderFragment : BaseFragment<FragmentInvoiceOrderBinding>() {
    /**
     * Because it is scoped to the activity, the order list and its checked flags are shared with
     * the other screens that use InvoiceViewModel in the same activity.
     */
    private val viewModel: InvoiceViewModel by activityViewModels()
    private val navController by lazy { findNavController() }
    var adapter: InvoiceOrderAdapter? = null

    override fun initUI() {
        (requireActivity() as InvoiceActivity).apply {
            updateTitle("开具发票")
            showMenu("开票历史")
            menuButton.setOnClickListener {
                navController.navigate(R.id.action_invoiceOrderFragment_to_invoiceHistoryFragment)
            }
        }

        viewModel.invoiceOrderData.observe(viewLifecycleOwner) {
            binding.apply {
                rvOrders.setItemAnimatorEnabled(false)
                adapter = InvoiceOrderAdapter(it).apply {
                    // Toggle the tapped order and refresh the selection summary
                    setOnItemClickListener { _, _, position ->
                        data[position].apply { isChecked = !isChecked }
                        notifyItemChanged(position)
                        // Passes the list from the observer, so the summary reads the isChecked
                        // flags on that list's items.
                        filterOrders(it)
                    }
                }
                rvOrders.adapter = adapter
                filterOrders(it)
            }
        }

        binding.btnNext.onClick {
            navController.navigate(R.id.action_invoiceOrderFragment_to_invoiceInfoFragment)
        }
    }

    fun filterOrders(data: List<OrderInfo>?) {
        // Null data counts as no selection, which disables the next button and shows 0 trips,
        // 0.00.
        val list = data.orEmpty().filter { it.isChecked }
        var total = 0
        list.forEach { total += it.totalFee }

        binding.apply {
            btnNext.isEnabled = list.isNotEmpty()
            // totalFee is in cents, e.g. checked fees 1500 and 2500 sum to 4000 and print as 2
            // trips, 40.00.
            tvAccumulate.text = String.format("%d个行程，共%.2f元", list.size, total / 100.0)
        }
    }

    override fun initData() {
        viewModel.queryInvoiceOrders()
    }
}

/*
 * Sets up a toolbar titled with the invoicing string. The toolbar is read lazily from the
 * binding's included toolbar layout, and onDestroy only delegates to the base class.
 */
package com.synedex.passenger.ui.activity

import androidx.appcompat.widget.Toolbar
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityInvoiceBinding
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.viewmodel.InvoiceViewModel

/**
 * 开发票
 */
class InvoiceActivity : BaseActivity<InvoiceViewModel, ActivityInvoiceBinding>(), ToolbarManager {

    override val toolbar: Toolbar by lazy {
        binding.layoutToolbar.root
    }

    override fun initUI() {
        initToolbar(this, getString(R.string.invoicing))
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}

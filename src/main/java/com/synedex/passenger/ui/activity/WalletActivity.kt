/*
 * Hosts a navigation graph in nav_host_fragment and keeps the toolbar title matched to the current
 * destination. The activity registers itself as a destination listener in initUI and removes
 * itself in onDestroy, before the base teardown runs.
 */
package com.synedex.passenger.ui.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityWalletBinding
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.viewmodel.BaseViewModel

class WalletActivity : BaseActivity<BaseViewModel, ActivityWalletBinding>(), ToolbarManager,
                                                                                             NavController.OnDestinationChangedListener {

    override val toolbar: Toolbar by lazy { binding.layoutToolbar.root }

    /**
     * Resolved lazily, so the view lookup first happens in initUI.
     */
    private val navController by lazy { findNavController(R.id.nav_host_fragment) }

    override fun initUI() {
        initToolbar(this, getString(R.string.my_wallet))
        navController.addOnDestinationChangedListener(this)
    }

    override fun onDestinationChanged(controller: NavController,
                                      destination: NavDestination,
                                      arguments: Bundle?
                                      ) {
        // Any destination other than these three leaves the current title unchanged.
        when (destination.id) {
            R.id.walletFragment -> updateTitle(getString(R.string.my_wallet))
            R.id.fundFragment -> updateTitle("消费明细")
            R.id.couponFragment -> updateTitle(getString(R.string.coupon))
        }
    }

    override fun onDestroy() {
        // Unregistering stops the controller from calling back into a destroyed activity.
        navController.removeOnDestinationChangedListener(this)
        super.onDestroy()
    }
}

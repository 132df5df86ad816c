/*
 * Shows the system settings screen, which only sets up its toolbar with a title through
 * ToolbarManager.
 */
package com.synedex.passenger.ui.activity

import androidx.appcompat.widget.Toolbar
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivitySettingsBinding
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.viewmodel.BaseViewModel

class SettingsActivity : BaseActivity<BaseViewModel, ActivitySettingsBinding>(), ToolbarManager {
    /**
     * lazy delays reading binding until the toolbar is first used, here by initToolbar inside
     * initUI.
     */
    override val toolbar: Toolbar by lazy {
        binding.layoutToolbar.root
    }

    override fun initUI() {
        initToolbar(this, getString(R.string.system_settings))
    }
}

/*
 * Shows safety options: depending on the launch type it shows or hides the driver section, mirrors
 * on the ctv6 entry whether the shared user info has an emergency contact, and lets the user edit
 * that contact or dial a fixed number. Launch goes through open, which puts the type extra that
 * initUI reads. An edit flows from the EmergencyContactEditor callback into
 * viewModel.saveUserInfo. Once that LiveData emits, the shared userInfo is patched and written
 * back through shareViewModel, and its observer redraws the label.
 */
package com.synedex.passenger.ui.activity

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivitySecurityBinding
import com.synedex.passenger.ext.updateValue
import com.synedex.passenger.ui.dialog.EmergencyContactEditor
import com.synedex.passenger.util.StatusBarUtils
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.synedex.passenger.viewmodel.MainViewModel
import com.quabenix.common.isNotNullAndEmpty
import com.quabenix.common.makeDial
import com.quabenix.common.model.UserParam
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.topPadding

class SecurityActivity : BaseActivity<MainViewModel, ActivitySecurityBinding>() {
    companion object {
        const val TYPE_INFO = 0
        const val TYPE_POLICE = 1
        /**
         * The extra key "type" must match the key initUI reads; callers pass TYPE_INFO or
         * TYPE_POLICE.
         */
        fun open(context: Context, type: Int) {
            context.startActivity<SecurityActivity>(
                "type" to type
            )
        }
    }

    override fun initUI() {
        binding.appBar.topPadding = StatusBarUtils.getStatusBarHeight(this)
        // A missing extra falls back to TYPE_INFO, which hides the driver group; any other unknown
        // value leaves the visibility the layout gives it.
        when (intent.getIntExtra("type", TYPE_INFO)) {
            TYPE_INFO -> binding.driverGroup.visibility = View.GONE
            TYPE_POLICE -> binding.driverGroup.visibility = View.VISIBLE
            else -> {
            }
        }
        // Runs on each emission of the shared user info; a null value reaches isNotNullAndEmpty as
        // null through the safe call.
        shareViewModel.userInfo.observe(this, Observer {
            if (it?.emergencyContact.isNotNullAndEmpty()) {
                binding.ctv6.text = getString(R.string.added)
                val top = ContextCompat.getDrawable(this, R.drawable.ic_checkmark)!!
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its intrinsic size first.
                top.setBounds(0, 0, top.intrinsicWidth, top.intrinsicHeight)
                binding.ctv6.setCompoundDrawables(top, null, null, null)
            } else {
                binding.ctv6.text = getString(R.string.not_added)
                val top = ContextCompat.getDrawable(this, R.drawable.ic_uncheckmark)!!
                top.setBounds(0, 0, top.intrinsicWidth, top.intrinsicHeight)
                binding.ctv6.setCompoundDrawables(top, null, null, null)
            }
        })
        binding.ctv6.setOnClickListenerWithDelay {
            // Each click creates a new editor, and each save observes a fresh LiveData tied to
            // this activity's lifecycle.
            val editor = EmergencyContactEditor.newInstance { param: UserParam ->
                viewModel.saveUserInfo(param)
                    .observe(this, Observer {
                        shareViewModel.userInfo.updateValue {
                            // The receiver is nullable, so nothing is patched when the current
                            // user info is null; the !! expects the editor to return both contact
                            // fields.
                            this?.emergencyContact = param.emergencyContact!!
                            this?.emergencyContactPhone = param.emergencyContactPhone!!
                        }
                        // Also stored, so the contact is still shown after a restart.
                        shareViewModel.updateUserInfo(shareViewModel.userInfo.value)
                    })
            }
            editor.show(supportFragmentManager, null)
        }
        binding.btnUp.setOnClickListenerWithDelay {
            onBackPressed()
        }
        binding.btnPolice.setOnClickListenerWithDelay {
            // Dials the number fixed in the code through the shared makeDial helper.
            this.makeDial("110")
        }
    }

}

/*
 * Login screen whose initUI sets nothing up; it returns false for the base class's
 * isShouldHideSoftKeyBoard check.
 */
package com.synedex.passenger.ui.activity

import android.content.Context
import android.content.Intent
import com.synedex.passenger.databinding.ActivityLoginBinding
import com.synedex.passenger.viewmodel.BaseViewModel

class LoginActivity : BaseActivity<BaseViewModel, ActivityLoginBinding>() {

    override fun initUI() {

    }

    override fun isShouldHideSoftKeyBoard() = false
    companion object {
        fun open(context: Context) {
            val intent = Intent(context, LoginActivity::class.java).apply {
                // With SINGLE_TOP, an instance already on top of the stack is reused rather than a
                // second one being pushed.
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            }
            context.startActivity(intent)
        }
    }
}

/*
 * Shows a password screen that either logs in with an existing password or sets a new one,
 * depending on the passwordType held by the activity-scoped LoginViewModel. The button is enabled
 * only for 8 to 20 characters, and a press also checks the character pattern before logging in. A
 * successful login feeds its access token into a profile query. The profile's tokens and user info
 * are then cached and shared, a push alias is set, the token is sent over the socket, and the
 * hosting activity finishes with RESULT_OK.
 */
package com.synedex.passenger.ui.fragment

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import cn.jiguang.share.wechat.Wechat
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentPasswordBinding
import com.synedex.passenger.domain.WechatUserInfo
import com.synedex.passenger.manager.PushManager
import com.synedex.passenger.util.Caches
import com.synedex.passenger.viewmodel.LoginViewModel
import com.synedex.passenger.viewmodel.PasswordType
import com.quabenix.common.toast
import com.quabenix.socket.netty.SocketClient
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject
import java.util.regex.Pattern

class PasswordFragment : BaseFragment<FragmentPasswordBinding>() {
    private val viewModel: LoginViewModel by activityViewModels()
    override fun initUI() = binding.run {
        viewModel.passwordType.run {
            // Any other passwordType leaves the layout's default texts and visibility untouched.
            when (this) {
                PasswordType.None -> {
                    tv1.text = "请输入登录密码"
                    tvSendTo.text = "请使用E车电驴账号密码登录"
                    tvForgetPassword.visibility = View.VISIBLE
                    btnLogin.text = "登录"
                }
                PasswordType.Edit -> {
                    tv1.text = "设置登录密码"
                    layoutPassword.isHelperTextEnabled = true
                    layoutPassword.helperText = "必须包含数字、字母、符号中至少2种元素"
                    tvSendTo.text = "您正在设置手机号%s的密码".format(viewModel.currentPhone.num)
                    tvForgetPassword.visibility = View.GONE
                    btnLogin.text = "确定"
                }
                else -> {
                }
            }
        }
        etPassword.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text counts as out of range and disables the button. The button allows
                // 8 to 20 characters, the same window isPwdValid accepts.
                btnLogin.isEnabled = (s?.length in 8..20)
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        btnLogin.onClick {
            val password = etPassword.text.toString()
            when {
                // The length window is already enforced by the button state, so this mainly
                // rejects single-class passwords: "abcdefgh" shows the toast, "abcd1234" logs in.
                !isPwdValid(password) -> {
                    toast("必须包含数字、字母、符号中至少2种元素")
                }
                else -> {
                    login(viewModel.currentPhone.num, password)
                }
            }
        }
        ibBack.onClick { findNavController().navigateUp() }
        tvForgetPassword.onClick {
            viewModel.getVerificationCode(
                viewModel.currentPhone.num, viewModel.currentPhone.isChina
            ).observe(this@PasswordFragment.viewLifecycleOwner) {
                // This fragment's arguments are forwarded so the platform and userInfo entries
                // reach the verify screen too.
                findNavController().navigate(R.id.action_passwordFragment_to_verifyFragment, arguments)
            }
        }
        Unit
    }

    // 8 to 20 characters, not made up of only digits, only letters or only symbols
    private fun isPwdValid(password: String): Boolean {
        // The lookahead fails any string made entirely of one class. "12345678" is rejected, while
        // "1234567a" passes because it mixes digits and letters.
        return Pattern.matches("(?!^(\\d+|[a-zA-Z]+|[~!@#$%^&*?._]+)\$)^[\\w~!@#\$%^&*?._]{8,20}\$", password)
    }

    private fun login(phone: String, password: String) {
        // WeChat ids are sent only when the platform argument equals Wechat.Name; otherwise
        // unionid and openid go to login as null.
        val userInfo = if (arguments?.getString("platform") == Wechat.Name) {
            arguments?.getParcelable<WechatUserInfo>("userInfo")
        } else {
            null
        }
        // PasswordType.None sends 1; Edit and every other type send 2.
        val type = if (viewModel.passwordType == PasswordType.None) 1 else 2
        viewModel.login(
            phone, password,
            userInfo?.unionid, userInfo?.openid, type
        ).observe(viewLifecycleOwner) {
            // The !! throws if the login result has no access token.
            queryUserInfo(it.accessToken!!)
        }
    }

    private fun queryUserInfo(accessToken: String) {
        viewModel.queryUserInfo(accessToken).observe(viewLifecycleOwner) {
            // The tokens cached here come from the profile response, not from the login result.
            Caches.accessToken = it.accessToken
            Caches.refreshToken = it.refreshToken
            shareViewModel.updateUserInfo(it)
            // The alias is the app name with the user id appended, so an id of 42 yields the app
            // name followed by "42".
            PushManager.setAlias("${getString(R.string.app_name)}${it.id}")
            val json = JSONObject().apply {
                put("accessType", 0)
                put("accessToken", it.accessToken)
            }.toString()
            SocketClient.getInstance().sendText(json)
            // If the fragment is no longer attached, activity is null and nothing is finished.
            activity?.run {
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }
}

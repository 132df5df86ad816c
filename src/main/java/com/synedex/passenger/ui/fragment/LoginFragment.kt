/*
 * Drives the login screen: the close button finishes the activity, the terms text gets clickable
 * links, and two sign-in paths start here. WeChat login fetches the WeChat profile, then either
 * routes to binding or completes the session directly. Phone login validates the number, asks the
 * server about it, records the phone and a password mode in the shared view model, and navigates
 * to the matching next screen.
 */
package com.synedex.passenger.ui.fragment

import android.app.Activity
import android.text.method.LinkMovementMethod
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import cn.jiguang.share.wechat.Wechat
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentLoginBinding
import com.synedex.passenger.domain.WechatUserInfo
import com.synedex.passenger.ext.getClickableHtml
import com.synedex.passenger.manager.PushManager
import com.synedex.passenger.push.ShareManager
import com.synedex.passenger.ui.activity.BrowserActivity
import com.synedex.passenger.util.Caches
import com.synedex.passenger.viewmodel.LoginViewModel
import com.synedex.passenger.viewmodel.PasswordType
import com.google.gson.Gson
import com.quabenix.common.model.PhoneModel
import com.quabenix.common.toast
import com.quabenix.socket.netty.SocketClient
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

class LoginFragment : BaseFragment<FragmentLoginBinding>() {
    /**
     * Scoped to the host activity, so the phone and password type stored here remain available
     * after this fragment navigates away.
     */
    val viewModel: LoginViewModel by activityViewModels()

    override fun initUI() {
        binding.btnClose.onClick {
            requireActivity().finish()
        }

        binding.apply {
            // The code button is enabled only while the entered number is valid for the selected
            // country.
            ccp.setPhoneNumberValidityChangeListener {
                btnCode.isEnabled = it
            }
            ccp.registerCarrierNumberEditText(etPhone)

            tv3.movementMethod = LinkMovementMethod.getInstance()
            // Each link in the hint text opens its target in BrowserActivity.
            tv3.text = getClickableHtml(getString(R.string.login_hint)) {
                BrowserActivity.open(requireContext(), it, "")
            }

            btnWechatLogin.onClick {
                // Parses the WeChat originData into WechatUserInfo and looks up a binding by its
                // unionid; a null result means no bound account, so the bind screen receives the
                // platform name and profile.
                ShareManager.getUserInfo(Wechat.Name, onSuccess = {
                    val info = Gson().fromJson(it?.originData, WechatUserInfo::class.java)
                    viewModel.checkBindInfo(info.unionid).observe(viewLifecycleOwner) {
                        if (null == it) {
                            findNavController().navigate(R.id.action_loginFragment_to_bindFragment, bundleOf("platform" to Wechat.Name, "userInfo" to info))
                        } else {
                            // Tokens are cached first, then the user info, push alias (app name
                            // plus user id) and socket authentication follow, and RESULT_OK is
                            // returned to the caller.
                            Caches.accessToken = it.accessToken
                            Caches.refreshToken = it.refreshToken
                            shareViewModel.updateUserInfo(it)
                            PushManager.setAlias("${getString(R.string.app_name)}${it.id}")
                            SocketClient.getInstance().sendText(JSONObject().apply {
                                put("accessType", 0)
                                put("accessToken", it.accessToken)
                            }.toString())
                            activity?.setResult(Activity.RESULT_OK)
                            activity?.finish()
                        }
                    }
                }, onFailure = {
                    it.message?.let { message -> toast(message) }
                })

            }

            btnCode.onClick {
                // The terms checkbox is checked before the number, so an unchecked box always
                // shows its toast first.
                if (!tv3.isChecked) {
                    toast("请勾选条款")
                    return@onClick
                }

                if (!ccp.isValidFullNumber) {
                    toast("号码格式错误")
                    return@onClick
                }

                val fullNumber = ccp.fullNumber
                // Only the country code "CN" counts as China, sent as 1 and all others as 0.
                val isChina = ccp.selectedCountryNameCode == "CN"

                //验证手机号
                viewModel.verifyUserInvalid(fullNumber, if(isChina) 1 else 0).observe(viewLifecycleOwner) {
                    viewModel.updatePhone(PhoneModel(fullNumber, isChina))
                    // loginStatus 0 sends the user to verification in Edit mode; any other value
                    // goes to password login with type None.
                    if (it.loginStatus == 0) {
                        //注册或重置密码
                        viewModel.updatePasswordType(PasswordType.Edit)
                        findNavController().navigate(R.id.action_loginFragment_to_verifyFragment)
                    } else {
                        //密码登录
                        viewModel.updatePasswordType(PasswordType.None)
                        findNavController().navigate(R.id.action_loginFragment_to_passwordFragment)
                    }
                }
            }
        }
    }
}

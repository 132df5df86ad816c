/*
 * Shows the code-entry screen for the phone number held in the shared LoginViewModel, with a
 * 60-second countdown that locks the resend button. A completed code is checked through the view
 * model. A result of 1 clears the input, stops the timer, sets the password type to Edit and opens
 * the password screen with this fragment's arguments. Resend requests restart the countdown once
 * their result arrives. One timer instance is reused across restarts and released in onDestroy.
 */
package com.synedex.passenger.ui.fragment

import android.os.CountDownTimer
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentVerifyBinding
import com.synedex.passenger.viewmodel.LoginViewModel
import com.synedex.passenger.viewmodel.PasswordType
import com.quabenix.common.toast
import org.jetbrains.anko.sdk27.coroutines.onClick

class VerifyFragment : BaseFragment<FragmentVerifyBinding>() {

    private var countDownTimer: CountDownTimer? = null
    /**
     * Scoped to the activity, so the current phone chosen on an earlier screen is visible here.
     */
    private val viewModel: LoginViewModel by activityViewModels()
    override fun initUI() {
        // Countdown begins on entry, as a code is expected to have just been sent.
        startCountDown()
        binding.verifyCode.setOnCodeCompletedListener {
            //验证验证码
            validateCode(viewModel.getCurrentPhone().num, it)
        }
        binding.tvRequestCode.onClick {
            //请求发送验证码
            viewModel.getVerificationCode(
                viewModel.getCurrentPhone().num,
                viewModel.getCurrentPhone().isChina
            )
                .observe(viewLifecycleOwner) {
                    // Restarts on any emitted value, whatever its content.
                    startCountDown()
                }
        }
        binding.tvSendTo.text = String.format(
            getString(R.string.send_to),
            viewModel.getCurrentPhone().num
        )
        binding.ibBack.onClick { findNavController().navigateUp() }
    }

    private fun validateCode(phone: String, code: String) {
        viewModel.validateCode(phone, code).observe(viewLifecycleOwner) {
            // Only 1 counts as success. Any other value shows an error toast and leaves the
            // entered code in place.
            if (it == 1) {
                binding.verifyCode.clearCode()
                countDownTimer?.cancel()
                viewModel.updatePasswordType(PasswordType.Edit)
                findNavController()
                    .navigate(R.id.action_verifyFragment_to_passwordFragment, arguments)
            } else {
                toast("验证码有误")
            }
        }
    }

    private fun startCountDown() {
        // Created once. Later calls restart the same timer from the full 60 s.
        if (null == countDownTimer) {
            countDownTimer = object : CountDownTimer(60000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.tvRequestCode.isEnabled = false
                    // Integer division drops the remainder, so 59400 ms shows "59s".
                    binding.tvRequestCode.text =
                        String.format("%ss", millisUntilFinished / 1000)
                }

                override fun onFinish() {
                    binding.tvRequestCode.isEnabled = true
                    binding.tvRequestCode.text = getString(R.string.retrieve_code)
                }
            }
        }
        countDownTimer?.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
        countDownTimer = null
    }


}

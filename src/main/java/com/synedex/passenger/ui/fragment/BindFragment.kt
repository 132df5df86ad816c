/*
 * Collects a phone number through a country code picker, checks it with LoginViewModel, and routes
 * the user by the returned login status. The picker drives both the Next button's enabled state
 * and the number that is submitted. The fragment's own arguments are forwarded to whichever screen
 * comes next.
 */
package com.synedex.passenger.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentBindBinding
import com.synedex.passenger.viewmodel.LoginViewModel
import com.synedex.passenger.viewmodel.PasswordType
import com.quabenix.common.model.PhoneModel
import com.quabenix.common.toast

import org.jetbrains.anko.sdk27.coroutines.onClick

class BindFragment : BaseFragment<FragmentBindBinding>() {

    val viewModel: LoginViewModel by activityViewModels()

    override fun initUI() {
        binding.apply {
            btnBack.onClick {
                findNavController().navigateUp()
            }
            // Keeps Next enabled only while the picker reports a valid number.
            ccp.setPhoneNumberValidityChangeListener {
                binding.btnNext.isEnabled = it
            }

            // Links the edit text so the picker's validity and fullNumber reflect what is typed.
            ccp.registerCarrierNumberEditText(etPhone)

            btnNext.onClick {
                // Validity is checked again at click time, so the request is never sent with a
                // number the picker rejects.
                if (!ccp.isValidFullNumber) {
                    toast("号码格式错误")
                    return@onClick
                }

                val fullPhoneNumber = ccp.fullNumber
                // The country code becomes the call's flag, for example CN gives 1 and any other
                // country gives 0.
                val isChinaNumber = ccp.selectedCountryNameCode == "CN"

                viewModel.verifyUserInvalid(fullPhoneNumber, if (isChinaNumber) 1 else 0)
                    .observe(viewLifecycleOwner, {
                        // The phone is stored before navigating so the next screen can read it
                        // from the shared view model.
                        viewModel.updatePhone(PhoneModel(fullPhoneNumber, isChinaNumber))
                        // Status 0 selects Edit mode and the verification screen; any other status
                        // selects None and the password screen.
                        if (it.loginStatus == 0) {
                            viewModel.updatePasswordType(PasswordType.Edit)

                            findNavController().navigate(
                                R.id.action_bindFragment_to_verifyFragment,
                                arguments
                            )
                        } else {
                            viewModel.updatePasswordType(PasswordType.None)
                            findNavController().navigate(
                                R.id.action_bindFragment_to_passwordFragment,
                                arguments
                            )
                        }

                    })
            }
        }
    }

}

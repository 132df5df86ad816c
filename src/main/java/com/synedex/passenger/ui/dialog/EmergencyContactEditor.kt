/*
 * Bottom-sheet dialog for the emergency contact name and phone. It fills both fields from the
 * application-scoped user info LiveData whenever that holds a contact. On confirm it requires both
 * fields to be non-blank, hands a UserParam to the callback passed to newInstance, and then
 * closes.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import android.widget.EditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.synedex.passenger.PassengerApp
import com.synedex.passenger.R
import com.synedex.passenger.viewmodel.AppViewModel
import com.quabenix.common.isNotNullAndEmpty
import com.quabenix.common.model.UserInfo
import com.quabenix.common.model.UserParam
import com.quabenix.common.toast

class EmergencyContactEditor: BaseBottomDialogFragment() {

    // Shared with the rest of the app: scoped to the application, not the activity
    private val sharedViewModel by lazy {
        val app = requireActivity().application as PassengerApp
        ViewModelProvider(app, ViewModelProvider.AndroidViewModelFactory(app))[AppViewModel::class.java]
    }
    override val title = "紧急联系人"
    override var isShowConfirmButton = true


    override fun initContentView(view: View) {
        // The observer is tied to the fragment's lifecycle; each new userInfo with a non-empty
        // contact overwrites whatever the user has typed.
        sharedViewModel.userInfo.observe(this, Observer<UserInfo?> {
            if (it?.emergencyContact.isNotNullAndEmpty()) {
                requireView().findViewById<EditText>(R.id.et_name).setText(it?.emergencyContact)
                requireView().findViewById<EditText>(R.id.et_phone)
                    .setText(it?.emergencyContactPhone)
            }
        })
    }

    override fun onConfirmButtonClick() {
        val name = requireView().findViewById<EditText>(R.id.et_name).text.toString()
        val phone = requireView().findViewById<EditText>(R.id.et_phone).text.toString()
        if (name.isBlank()) {
            toast("请填写联系人姓名")
            return
        }
        if (phone.isBlank()) {
            toast("请填写联系人电话")
            return
        }
        // Only the two contact fields are named, so every other UserParam field keeps its default.
        val param = UserParam(emergencyContact=name, emergencyContactPhone=phone)
        onConfirm.invoke(param)
        dismiss()
    }

    override fun bindContentView() = R.layout.dialog_emergency_contact

    companion object{
        /**
         * Held in the companion, so one callback is shared by every instance and each newInstance
         * call replaces the previous one.
         */
        private var onConfirm: (UserParam) -> Unit = {}
        fun newInstance(onConfirm: (UserParam) -> Unit) = EmergencyContactEditor().apply {
            Companion.onConfirm = onConfirm
        }
    }
}

/*
 * Edits the passenger for an order: a name and a phone number checked by the country code picker.
 * The fields can be prefilled from the argument, a history row or a picked phone contact, and each
 * source replaces both fields. Confirm validates both, saves the passenger at the front of the
 * stored history, calls the callback from onConfirmPassenger and closes. The contacts picker runs
 * only after READ_CONTACTS is granted and returns through onActivityResult.
 */
package com.synedex.passenger.ui.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.ContactsContract
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.synedex.passenger.R
import com.synedex.passenger.databinding.SelectorPassengerBinding
import com.quabenix.common.model.Contact
import com.quabenix.common.toastWarning
import com.tencent.mmkv.MMKV
import org.jetbrains.anko.sdk27.coroutines.onClick
import permissions.dispatcher.ktx.constructPermissionsRequest

/**
 * 乘车人: name and phone typed, taken from the phone's contacts, or picked from the passengers
 * used before. Past passengers are kept in the "app" store, so logging out clears them.
 */
class PassengerSelector : BaseBottomDialogFragment() {

    companion object {
        /**
         * Key of a JSON array of Contact in the "app" store.
         */
        private const val HISTORY = "passenger_history"

        fun newInstance(contact: Contact?) = PassengerSelector().apply {
            arguments = bundleOf("contact" to contact)
        }
    }

    override val title = "乘车人"

    override var isShowConfirmButton = true

    private lateinit var binding: SelectorPassengerBinding

    /**
     * Held only on this instance, so it is lost if the sheet is recreated, and confirming then
     * only saves the history.
     */
    private var onConfirm: (Contact) -> Unit = {}

    fun onConfirmPassenger(block: (Contact) -> Unit) {
        onConfirm = block
    }

    private val historyAdapter = object : BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.item_passenger_history) {
        override fun convert(holder: BaseViewHolder, item: Contact) {
            holder.setText(R.id.tv_name, "${item.name} ${item.phone}")
        }
    }

    override fun bindContentView() = R.layout.selector_passenger

    override fun initContentView(contentView: View) {
        binding = SelectorPassengerBinding.bind(contentView)
        // Links the phone field to the picker, so isValidFullNumber at confirm judges the typed
        // number.
        binding.ccp.registerCarrierNumberEditText(binding.etPhone)
        // The argument fills the fields before the history list is shown.
        arguments?.getParcelable<Contact>("contact")?.let { fill(it.name, it.phone) }
        binding.rvHistory.layoutManager = LinearLayoutManager(requireContext())
        binding.rvHistory.adapter = historyAdapter
        // History is read once each time the view is built.
        historyAdapter.setList(history())
        historyAdapter.setOnItemClickListener { _, _, position ->
            fill(historyAdapter.data[position].name, historyAdapter.data[position].phone)
        }
        binding.btnClearHistory.onClick {
            // Removes the whole stored list; the name and phone fields keep what they hold.
            MMKV.mmkvWithID("app").removeValueForKey(HISTORY)
            historyAdapter.setList(null)
        }
        binding.btnContact.onClick {
            // The permission request comes first; the contacts picker opens only on a grant.
            openContact.launch()
        }
    }

    // Built once and kept, as the library holds its callbacks only weakly.
    private val openContact by lazy {
        constructPermissionsRequest(Manifest.permission.READ_CONTACTS, onNeverAskAgain = {
            toastWarning("请在设置中授权读取通讯录权限")
        }) {
            // Request code 0 is the only code onActivityResult accepts.
            startActivityForResult(Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 0)
        }
    }

    private fun fill(name: String?, phone: String?) {
        binding.etName.setText(name)
        binding.etPhone.setText(phone)
    }

    private fun history(): MutableList<Contact> {
        // No stored value gives an empty list, as does a clear.
        val json = MMKV.mmkvWithID("app").decodeString(HISTORY, null) ?: return mutableListOf()
        return Gson().fromJson(json, Array<Contact>::class.java).toMutableList()
    }

    override fun onConfirmButtonClick() {
        val name = binding.etName.text.toString().trim()
        if (name.isEmpty()) {
            toastWarning("请输入乘车人姓名")
            return
        }
        // Checked only after a non-blank name, so one warning shows at a time.
        if (!binding.ccp.isValidFullNumber) {
            toastWarning("请输入正确的手机号码")
            return
        }
        // The number is kept as typed, digits only, e.g. "138 0013 8000" becomes "13800138000".
        val contact = Contact(name, binding.etPhone.text.toString().filter { it.isDigit() })
        // Newest first, one entry per phone number, at most ten.
        val list = history().filter { it.phone != contact.phone }.toMutableList()
        // For example, history [A 111, B 222] plus a new entry with phone 222 becomes [new, A].
        list.add(0, contact)
        // take(10) drops the oldest entries past ten before saving.
        MMKV.mmkvWithID("app").encode(HISTORY, Gson().toJson(list.take(10)))
        // The history is saved before the callback runs, so it keeps the entry even if the
        // callback fails.
        onConfirm(contact)
        dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // A cancelled pick, another request code or a missing Uri leaves the fields unchanged.
        if (requestCode != 0 || resultCode != Activity.RESULT_OK || uri == null) return
        // A null cursor skips the fill; use closes the cursor afterwards.
        requireContext().contentResolver.query(uri, null, null, null, null)?.use {
            if (it.moveToFirst()) {
                // Only the first row is read, and its number is cut to digits like a confirmed
                // entry.
                fill(
                    it.getString(it.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME)),
                    it.getString(it.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER)).filter { c -> c.isDigit() }
                )
            }
        }
    }
}

/*
 * Bottom-sheet dialog that edits a Delivery passed in through its arguments: the address,
 * building, contact name and phone. The address row opens AddressActivity. The contact button
 * first asks for READ_CONTACTS, then opens the phone picker. Both screens return through
 * onActivityResult, told apart by request codes 1 and 0, and write into the fields or into the
 * delivery's address. On confirm the fields are checked in order, copied onto the same Delivery
 * object and posted as a "delivery" event before the dialog closes.
 */
package com.synedex.passenger.ui.dialog

import android.Manifest
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.synedex.passenger.R
import com.synedex.passenger.domain.Delivery
import com.synedex.passenger.ui.activity.AddressActivity
import com.quabenix.common.sendEvent
import com.quabenix.common.toastWarning
import java.util.regex.Pattern
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sdk27.coroutines.onClick
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest

class DeliveryDialog : BaseBottomDialogFragment() {

    override val title = "填写收货信息"
    override var isShowConfirmButton = true
    private lateinit var delivery: Delivery


    override fun initContentView(view: View) {
        // Throws if the dialog was built without a Delivery argument; newInstance stores it under
        // the DELIVERY key, and every other method relies on this lateinit being set here first.
        delivery = arguments?.getParcelable(DELIVERY)!!
        requireView().findViewById<TextView>(R.id.tv_address).text = delivery.address?.title
        requireView().findViewById<EditText>(R.id.et_building).setText(delivery.building)
        requireView().findViewById<EditText>(R.id.et_name).setText(delivery.name)
        requireView().findViewById<EditText>(R.id.et_phone).setText(delivery.phone)
        requireView().findViewById<Button>(R.id.btn_contact).onClick {
            openContact.launch()
        }
        requireView().findViewById<TextView>(R.id.tv_address).onClick {
            openAddressSelector()
        }
    }

    //打开地址选择器
    private fun openAddressSelector() {
        // Request code 1 sends the returned POI to the address branch of onActivityResult; the
        // current address goes along as the "poi" extra.
        startActivityForResult(
            requireActivity().intentFor<AddressActivity>("poi" to delivery.address,"type_address" to AddressActivity.TYPE_SELECT_END),
            1
        )
    }

    //从通讯录里选择联系人 (built once and kept, as the library holds its callbacks only weakly)
    private val openContact: PermissionsRequester by lazy {
        constructPermissionsRequest(
            Manifest.permission.READ_CONTACTS,
            onNeverAskAgain = ::onContactsNeverAsk
        ) {
            val intent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            // Request code 0 sends the URI of the picked phone row to the contact branch of
            // onActivityResult.
            startActivityForResult(intent, 0)
        }
    }

    private fun onContactsNeverAsk() {
        toastWarning("请在设置中授权读取通讯录权限")
    }

    override fun onConfirmButtonClick() {
        // Checks run in field order and stop at the first empty one, so only one warning shows at
        // a time; delivery is modified only once every check passes.
        if(requireView().findViewById<TextView>(R.id.tv_address).text.toString().isBlank()){
            toastWarning("请选择收货地址")
            return
        }
        val building = requireView().findViewById<EditText>(R.id.et_building).text.toString()
        if(building.isBlank()){
            toastWarning("请输入门牌号")
            return
        }
        val name = requireView().findViewById<EditText>(R.id.et_name)?.text?.toString()
        if(name.isNullOrBlank()){
            toastWarning("请输入联系人姓名")
            return
        }
        val phone = requireView().findViewById<EditText>(R.id.et_phone)?.text?.toString()
        if(phone.isNullOrBlank()){
            toastWarning("请输入联系人电话号码")
            return
        }
        delivery.building = building
        delivery.name = name
        delivery.phone = phone
        // The event carries the whole receiver, so the listener gets every field even after the
        // dialog was recreated from its arguments.
        sendEvent("delivery", delivery)
        dismiss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled or failed results fall through, leaving the fields and delivery as they were.
        if(resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    //从手机通讯录获取联系人和联系电话
                    val uri = data?.data
                    uri?.let {
                        val arrays = getPhoneContacts(uri)
                        arrays?.let {
                            requireView().findViewById<EditText>(R.id.et_name)?.setText(arrays[0])
                            // The number is stripped to digits before display; a picked row with
                            // no NUMBER value makes the !! throw here.
                            requireView().findViewById<EditText>(R.id.et_phone)?.setText(formatPhoneNum(arrays[1]!!))
                        }
                    }
                }
                1 ->{
                    // The label is always refreshed from delivery.address, so the shown text and
                    // the object stay in step.
                    delivery.address = data?.getParcelableExtra("result_poi_info")
                    requireView().findViewById<TextView>(R.id.tv_address).text = delivery.address!!.title
                }
            }

        }
    }

    /*** 得到手机通讯录联系人信息 **/
    private fun getPhoneContacts(uri: Uri): Array<String?>? {
        val contact = arrayOfNulls<String>(2)
        // Returns null when the fragment has no context, when the query gives no cursor, or when
        // the cursor is empty; onActivityResult then leaves both fields untouched.
        val resolver: ContentResolver = context?.contentResolver ?: return null

        resolver.query(uri, null, null, null, null)?.let {
            // Only the first row is read; it supplies the name from DISPLAY_NAME and the number
            // from NUMBER.
            if(it.moveToFirst()){
                contact[0] = it.getString(it.getColumnIndex(ContactsContract.Data.DISPLAY_NAME))
                contact[1] = it.getString(it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                it.close()
            }else{
                it.close()
                return null
            }
        } ?: return null
        return contact
    }

    /*** 格式化手机号码（去除所有特殊符号） **/
    private fun formatPhoneNum(phoneNum: String): String {
        // Every character outside 0-9 is dropped, e.g. "+86 138-0000-0000" becomes
        // "8613800000000".
        val pattern = Pattern.compile("[^0-9]")
        val matcher = pattern.matcher(phoneNum)
        return matcher.replaceAll("")
    }

    override fun bindContentView() = R.layout.dialog_delivery

    companion object{
        private const val DELIVERY = "delivery"
        /**
         * The Delivery travels in the arguments bundle, so initContentView can read it back after
         * the fragment is recreated.
         */
        fun newInstance(info: Delivery) = DeliveryDialog().apply {
            arguments = bundleOf(DELIVERY to info)
        }
    }
}

/*
 * Builds a plain alert dialog from an OrderInfo stored in the fragment arguments, so a recreated
 * dialog is rebuilt the same way. Create it through newInstance: onCreateDialog reads the parcel
 * back and throws if the "info" argument is absent.
 */
package com.synedex.passenger.ui.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.quabenix.common.formatPopular
import com.quabenix.common.model.OrderInfo
import java.util.Date

/**
 * The order's travel info: from, to, time and remark.
 */
class TravelInfoDialog : AppCompatDialogFragment() {

    companion object {
        fun newInstance(info: OrderInfo) = TravelInfoDialog().apply {
            arguments = bundleOf("info" to info)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A null start or end location shows as empty text, and a null remark shows as 无.
        val info = requireArguments().getParcelable<OrderInfo>("info")!!
        return AlertDialog.Builder(requireContext())
            .setTitle("行程信息")
            .setMessage(
                "出发地：${info.startLocation ?: ""}\n目的地：${info.endLocation ?: ""}\n" +
                        "出发时间：${Date(info.pretime).formatPopular(resources)}\n备注：${info.remark ?: "无"}"
            )
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }
}

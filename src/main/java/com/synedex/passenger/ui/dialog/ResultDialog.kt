package com.synedex.passenger.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.synedex.passenger.R
import com.synedex.passenger.domain.HitchOrderModel
import com.quabenix.common.formatPopular
import java.util.Date

/**
 * Shown after joining a hitch trip. The trip's time, driver and car travel in the arguments, so
 * the dialog can be recreated; the granted callback cannot, and a recreated dialog only closes.
 */
class ResultDialog() : AppCompatDialogFragment() {

    constructor(order: HitchOrderModel) : this() {
        arguments = bundleOf(
            "startTime" to order.startTime,
            "nickName" to order.nickName,
            "carNumber" to order.carNumber
        )
    }

    private var granted: () -> Unit = {}

    fun onGranted(block: () -> Unit): ResultDialog {
        granted = block
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_hitch_result, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        view.findViewById<TextView>(R.id.tv_content).text =
            "${Date(args.getLong("startTime")).formatPopular(resources)}\n${args.getString("nickName") ?: ""} ${args.getString("carNumber") ?: ""}"
        view.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            granted()
        }
    }
}

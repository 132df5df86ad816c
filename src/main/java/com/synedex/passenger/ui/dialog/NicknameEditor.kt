/*
 * A bottom sheet with one nickname field; confirm hands the trimmed text to the callback from the
 * latest newInstance, then closes.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import android.widget.EditText
import com.synedex.passenger.R

class NicknameEditor : BaseBottomDialogFragment() {

    companion object {
        /**
         * Held in the companion like GenderSelector's, so the latest newInstance call's callback is used.
         */
        private var onConfirm: (String) -> Unit = {}

        fun newInstance(onConfirm: (String) -> Unit): NicknameEditor =
            NicknameEditor().apply {
                // The parameter has the same name, so the Companion qualifier is what writes the
                // stored field.
                Companion.onConfirm = onConfirm
            }
    }

    override fun initContentView(contentView: View) {}

    override fun onConfirmButtonClick() {
        // An empty result after trimming is still passed on.
        onConfirm(requireView().findViewById<EditText>(R.id.et_nickname).text.toString().trim())
        dismiss()
    }

    override fun bindContentView() = R.layout.editor_nickname

    override var isShowConfirmButton = true

    override val title = "修改昵称"
}

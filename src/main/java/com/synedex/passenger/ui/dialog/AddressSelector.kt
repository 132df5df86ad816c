/*
 * Bottom sheet that shows SubPositionModel values in a non-cycling picker and, on confirm, passes
 * the selected value to the callback given to newInstance, then closes.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import androidx.core.os.bundleOf
import com.synedex.passenger.R
import com.synedex.passenger.domain.SubPositionModel
import kotlinx.android.synthetic.main.picker_text.*

class AddressSelector : BaseBottomDialogFragment() {
    companion object {
        /**
         * Kept in the companion rather than in the arguments, so every instance shares it and the
         * latest newInstance call decides which callback runs.
         */
        private var onConfirm: (SubPositionModel) -> Unit = {}
        fun newInstance(list: List<SubPositionModel>, function: (SubPositionModel) -> Unit): AddressSelector {
            val dialog = AddressSelector()
            onConfirm = function
            // Stored under positions and read back in initContentView as a Parcelable list.
            dialog.arguments = bundleOf(
                "positions" to list,
            )
            return dialog
        }
    }

    override val title = "选择地址"

    override var isShowConfirmButton = true

    override fun bindContentView(): Int {
        return R.layout.picker_text
    }

    override fun initContentView(view: View) {
        val positions = arguments?.getParcelableArrayList<SubPositionModel>("positions")
        pickerView.setCyclic(false)
        pickerView.setItems(positions){

        }
    }

    override fun onConfirmButtonClick() {
        val item = pickerView.getSelectedItem(SubPositionModel::class.java)
        onConfirm(item)
        dismiss()
    }
}

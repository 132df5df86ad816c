/*
 * Bottom-sheet picker that offers two non-cyclic gender entries, passes the selected one to a
 * callback kept in the companion object, and then dismisses itself.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import com.synedex.passenger.R
import kotlinx.android.synthetic.main.picker_text.view.*
import top.defaults.view.PickerView

class GenderSelector : BaseBottomDialogFragment() {

    override var isShowConfirmButton = true

    override val title = "性别"

    companion object {
        /**
         * Shared by all instances; each newInstance overwrites it.
         */
        private var onConfirm: (Gender) -> Unit = {}

        fun newInstance(onConfirm: (Gender) -> Unit): GenderSelector =
            GenderSelector().apply {
                this@Companion.onConfirm = onConfirm
            }
    }

    override fun initContentView(view: View) {
        // Codes are 0 and 1, in display order.
        val genders = arrayListOf(
            Gender("男", 0),
            Gender("女", 1)
        )

        requireView().pickerView.isCyclic = false
        requireView().pickerView.setItems(genders, null)
    }

    override fun onConfirmButtonClick() {
        // The picker returns its current item cast to Gender.
        onConfirm(
            requireView().pickerView.getSelectedItem(
                Gender::class.java
            )
        )
        dismiss()
    }

    override fun bindContentView(): Int = R.layout.picker_text

    /**
     * Inner, so each item keeps a reference to its dialog; getText supplies the label the picker
     * shows.
     */
    inner class Gender(val title: String, val code: Int) : PickerView.PickerItem {
        override fun getText(): String = title
    }
}

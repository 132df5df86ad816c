/*
 * A bottom dialog that shows the car types from its arguments in a non-cyclic picker and passes
 * the selected one to a callback on confirm. The callback is kept in the companion object, so
 * every instance shares it and each newInstance call replaces it.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import androidx.core.os.bundleOf
import com.synedex.passenger.R
import com.quabenix.common.model.CarTypeModel
import top.defaults.view.PickerView

class CarTypeSelector : BaseBottomDialogFragment() {

    companion object {
        private var onConfirm: (CarTypeModel) -> Unit = {}

        fun newInstance(carTypes: List<CarTypeModel>, onConfirm: ((CarTypeModel) -> Unit)) = CarTypeSelector().apply {
            Companion.onConfirm = onConfirm
            arguments = bundleOf(

                    "carTypes" to carTypes
            )
        }
    }

    override fun bindContentView(): Int = R.layout.picker_text

    override var isShowConfirmButton: Boolean = true

    override fun onConfirmButtonClick() {
        // The selection is read from the picker as a CarTypeModel at the moment confirm is tapped.
        onConfirm(requireView().findViewById<PickerView>(R.id.pickerView).getSelectedItem(CarTypeModel::class.java))
        dismiss()
    }

    override val title: String = "选择车型"
    override fun initContentView(view: View) {
        // The list is null if the arguments lack it, and it goes to the picker unchanged.
        val carTypes = arguments?.getParcelableArrayList<CarTypeModel>("carTypes")
        requireView().findViewById<PickerView>(R.id.pickerView).apply {
            setCyclic(false)
            setItems(carTypes, null)
        }
    }
}

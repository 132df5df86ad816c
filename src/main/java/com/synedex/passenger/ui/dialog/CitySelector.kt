/*
 * Lets the user pick one RouteCity in a bottom sheet. newInstance stores the list in the arguments
 * under "cities" and keeps the callback in a companion field. initContentView fills a non-cyclic
 * PickerView from that list. Confirm hands the selected city to the callback and then dismisses.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import androidx.core.os.bundleOf
import com.synedex.passenger.R
import com.quabenix.common.model.RouteCity
import top.defaults.view.PickerView

class CitySelector : BaseBottomDialogFragment() {
    override val title: String = "选择城市"

    override var isShowConfirmButton: Boolean = true

    override fun onConfirmButtonClick() {
        val item =
            view?.findViewById<PickerView>(R.id.pickerView)!!.getSelectedItem(RouteCity::class.java)
        onConfirm(item)
        dismiss()
    }

    override fun bindContentView(): Int {
        return R.layout.picker_text
    }

    override fun initContentView(view: View) {
        val cities = arguments?.getParcelableArrayList<RouteCity>("cities")
        this.view!!.findViewById<PickerView>(R.id.pickerView).setCyclic(false)
        this.view!!.findViewById<PickerView>(R.id.pickerView).setItems(cities, null)
    }

    companion object {

        /**
         * Companion storage is shared by every CitySelector, so each newInstance call replaces the
         * callback used by all of them. Until the first call it does nothing.
         */
        private var onConfirm: (RouteCity) -> Unit = {}
        fun newInstance(
            list: List<RouteCity>, onConfirm: (RouteCity) -> Unit
        ): CitySelector {
            val citySelector = CitySelector()
            this.onConfirm = onConfirm
            citySelector.arguments = bundleOf(
                "cities" to list
            )
            return citySelector
        }
    }
}

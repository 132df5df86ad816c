/*
 * A bottom dialog for entering item text. It prefills an EditText from the optional "material"
 * argument. On confirm it sends the trimmed text as a "material" event and then dismisses itself.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import com.synedex.passenger.R
import com.quabenix.common.sendEvent

class MaterialInputBox : BaseBottomDialogFragment() {

    companion object {
        fun newInstance(material: String?): MaterialInputBox {
            val box = MaterialInputBox()
            box.arguments = bundleOf("material" to material)
            return box
        }
    }

    /**
     * A null or absent argument leaves the field empty.
     */
    override fun initContentView(view: View) {
        requireView().findViewById<EditText>(R.id.et_material).setText(
            arguments?.getString("material", null)
        )
    }

    override fun onConfirmButtonClick() {
        val material = requireView().findViewById<EditText>(R.id.et_material).text.toString()
        // The text is sent even when blank, so receivers of the "material" event must accept an
        // empty string.
        sendEvent("material", material.trim())
        dismiss()
    }

    override fun bindContentView() = R.layout.input_box_material

    override var isShowConfirmButton = true

    override val title = "物品信息"

}

/*
 * Shows a bottom dialog with a non-cyclic picker of language choices. On confirm, it passes the
 * picked position to LocalManager and restarts MainActivity through its reStart helper.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import com.synedex.passenger.R
import com.synedex.passenger.ui.activity.MainActivity
import com.quabenix.common.local.LocalManager
import top.defaults.view.PickerView

class LanguageSwitcher : BaseBottomDialogFragment() {

    inner class Language(val title: String) : PickerView.PickerItem {
        override fun getText() = title
    }

    /**
     * List order defines the saved value: the picker position (0 for the automatic entry, 3 for
     * the last) goes to LocalManager unchanged. Reordering or inserting entries therefore changes
     * what a stored position selects.
     */
    private val languages by lazy {
        arrayListOf<Language>(
            Language(getString(R.string.language_auto)),
            Language("简体中文"),
            Language("繁體中文"),
            Language("English")
        )
    }

    override fun initContentView(view: View) {
        requireView().findViewById<PickerView>(R.id.pickerView).setCyclic(false)
        requireView().findViewById<PickerView>(R.id.pickerView).setItems(languages, null)
    }

    override fun onConfirmButtonClick() {
        val pickerView = requireView().findViewById<PickerView>(R.id.pickerView)
        selectLanguage(pickerView.selectedItemPosition)
        dismiss()
    }

    /**
     * The choice is saved before the restart so that the restarted activity can read it.
     */
    private fun selectLanguage(select: Int) {
        LocalManager.saveSelectLanguage(requireContext(), select)
        MainActivity.reStart(requireContext())
    }

    override fun bindContentView() = R.layout.switcher_language

    override var isShowConfirmButton = true

    override val title = "切换语言"
}

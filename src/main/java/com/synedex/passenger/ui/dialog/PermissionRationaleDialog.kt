/*
 * Shows the rationale layout in an untitled dialog and, when the yes button is pressed, runs the
 * action given to onGranted and then dismisses. Callers set the action before showing the dialog.
 * The action starts as a no-op. onStart makes the dialog ignore the back key and touches outside
 * it.
 */
package com.synedex.passenger.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.app.AppCompatDialogFragment
import com.synedex.passenger.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class PermissionRationaleDialog : AppCompatDialogFragment() {

    /**
     * Stays a no-op until onGranted replaces it, so pressing yes without a callback only
     * dismisses.
     */
    private var granted: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.PermissionDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_permission_rationale, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btn_yes).onClick {
            granted.invoke()
            dismiss()
        }
    }

    /**
     * Returns this so the call can be chained before show; a later call replaces the earlier
     * action.
     */
    fun onGranted(action: () -> Unit): PermissionRationaleDialog {
        granted = action
        return this
    }

    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }

}

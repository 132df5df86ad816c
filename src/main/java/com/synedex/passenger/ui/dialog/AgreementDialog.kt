/*
 * Untitled dialog that shows the agreement text with tappable links and two buttons. Before
 * showing it, callers set the accept and deny actions through the chaining methods onGranted and
 * onDenial. Accepting runs its action and closes the dialog. Denying only runs its action, so the
 * dialog stays open unless that action closes it.
 */
package com.synedex.passenger.ui.dialog

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import com.synedex.passenger.R
import com.synedex.passenger.ext.getClickableHtml
import com.synedex.passenger.ui.activity.BrowserActivity
import com.synedex.passenger.util.setOnClickListenerWithDelay
import kotlinx.android.synthetic.main.dialog_agreement.*

class AgreementDialog : AppCompatDialogFragment() {
    // Both actions default to doing nothing, so a dialog shown without them only closes on accept.
    private var granted: () -> Unit = {}
    private var onDenial: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.PermissionDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_agreement, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LinkMovementMethod lets the spans built by getClickableHtml receive taps; each tapped
        // link is opened through BrowserActivity.
        tv_agreement.movementMethod = LinkMovementMethod.getInstance()
        tv_agreement.text = getString(R.string.agreement).getClickableHtml {
            BrowserActivity.open(requireContext(), it)
        }
        btn_yes.setOnClickListenerWithDelay {
            granted()
            dismiss()
        }
        btn_no.setOnClickListenerWithDelay {
            onDenial()
        }
    }

    fun onGranted(action: () -> Unit): AgreementDialog {
        granted = action
        return this
    }

    fun onDenial(action: () -> Unit): AgreementDialog {
        onDenial = action
        return this
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches cannot close the dialog, which leaves the choice to the
        // two buttons.
        dialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }
}

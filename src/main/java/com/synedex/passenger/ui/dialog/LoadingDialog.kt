/*
 * A blocking loading dialog. newInstance puts a hint string into the fragment arguments, and
 * onCreate applies a no-title theme. onViewCreated shows the hint and starts a Lottie animation
 * that restarts from the beginning forever. onStart turns off back-press and outside-touch
 * cancelling, so whoever shows the dialog must also dismiss it.
 */
package com.synedex.passenger.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.synedex.passenger.R

class LoadingDialog : AppCompatDialogFragment() {

    companion object {

        /**
         * Keeping the hint in arguments rather than a field lets it survive the fragment being
         * recreated.
         */
        fun newInstance(hint: String): LoadingDialog {
            val dialog = LoadingDialog()
            dialog.arguments = bundleOf("hint" to hint)
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_loading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing "hint" key shows the empty default. If arguments were never set, the safe call
        // yields null and the text is cleared.
        requireView().findViewById<TextView>(R.id.tvHint).text = arguments?.getString("hint", "")
        requireView().findViewById<LottieAnimationView>(R.id.animView).setAnimation(R.raw.loading)
        requireView().findViewById<LottieAnimationView>(R.id.animView).repeatCount =
            LottieDrawable.INFINITE
        requireView().findViewById<LottieAnimationView>(R.id.animView).repeatMode =
            LottieDrawable.RESTART
        requireView().findViewById<LottieAnimationView>(R.id.animView).playAnimation()
    }

    /**
     * The flags are set here because the Dialog object exists by onStart. Both flags are needed so
     * that neither back nor a tap outside closes the dialog.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
    }
}

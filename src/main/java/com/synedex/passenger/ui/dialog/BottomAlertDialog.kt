/*
 * Shows a bottom-anchored alert with a title, a message, a confirm button and a close button.
 * Builder fills one AlertParams, newInstance stores it in the fragment arguments, and
 * onViewCreated reads it back to bind texts and click callbacks. Lambdas cannot be written into a
 * Parcel, so AlertParams writes only an index into a list held by its CREATOR and looks the
 * callbacks up there when read.
 */
package com.synedex.passenger.ui.dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.synedex.passenger.R
import com.synedex.passenger.databinding.DialogBottomAlertBinding
import com.synedex.passenger.util.setOnClickListenerWithDelay
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue
import org.jetbrains.anko.sdk27.coroutines.onClick

class BottomAlertDialog : AppCompatDialogFragment() {

    /**
     * Assigned in onCreateView, so reading it earlier throws.
     */
    private lateinit var binding: DialogBottomAlertBinding

    /**
     * Stays null until onViewCreated and again after onDestroyView. Every use goes through safe
     * calls, so missing arguments leave the texts empty and the buttons only dismiss.
     */
    private var params: AlertParams? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogBottomAlertBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the arguments are rebuilt from a parcel, this goes through createFromParcel, and
        // callbacks return only if the stored index is still in CALLBACKS.
        params = arguments?.getParcelable(ARG_PARAMS)
        binding.tvTitle.text = params?.title
        binding.tvMessage.text = params?.message
        // The negative callback runs before dismiss, so it fires while the fragment is still
        // attached.
        binding.btnClose.onClick {
            params?.onNegative?.invoke()
            dismiss()
        }
        binding.btnConfirm.text = params?.positiveText
        binding.btnConfirm.setOnClickListenerWithDelay {
            params?.onPositive?.invoke()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.AppTheme_BottomDialogAnimation)
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = resources.displayMetrics.widthPixels
            }
        }
    }

    override fun onDestroyView() {
        // Dropping params here releases the callbacks it holds once the view is gone.
        params = null
        super.onDestroyView()
    }

    @Parcelize
    class AlertParams(
        var title: CharSequence? = null,
        var message: CharSequence? = null,
        var positiveText: CharSequence? = null,
        var onPositive: @RawValue (() -> Unit)? = null,
        var onNegative: @RawValue (() -> Unit)? = null
    ) : Parcelable {
        // Written by hand (no parcelize plugin in this build); the callbacks only survive inside
        // this process, kept in CALLBACKS under the index that goes into the parcel.
        override fun describeContents() = 0

        /**
         * The order of writes must match createFromParcel: three CharSequences, then an int. Each
         * write appends a new entry. For example, the first write stores index 0 and adds the pair
         * at position 0, and the next write stores 1, even for the same object.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            TextUtils.writeToParcel(title, dest, flags)
            TextUtils.writeToParcel(message, dest, flags)
            TextUtils.writeToParcel(positiveText, dest, flags)
            dest.writeInt(CALLBACKS.size)
            CALLBACKS.add(onPositive to onNegative)
        }

        companion object CREATOR : Parcelable.Creator<AlertParams> {
            private val CALLBACKS = mutableListOf<Pair<(() -> Unit)?, (() -> Unit)?>>()

            override fun createFromParcel(source: Parcel): AlertParams {
                val title = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                val message = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                val positiveText = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(source)
                // getOrNull gives null for an index outside the list, for example in a fresh
                // process where CALLBACKS is empty. Both callbacks then become null instead of
                // throwing.
                val callbacks = CALLBACKS.getOrNull(source.readInt())
                return AlertParams(title, message, positiveText, callbacks?.first, callbacks?.second)
            }

            override fun newArray(size: Int): Array<AlertParams?> = arrayOfNulls(size)
        }
    }

    /**
     * Each setter changes one shared AlertParams and returns this for chaining. Every call to show
     * passes that same object to newInstance.
     */
    class Builder {

        private val params = AlertParams()

        fun setPositiveButton(text: CharSequence, listener: () -> Unit): Builder {
            params.positiveText = text
            params.onPositive = listener
            return this
        }

        /**
         * The negative button gets no text, only a callback.
         */
        fun setNegativeButton(listener: () -> Unit): Builder {
            params.onNegative = listener
            return this
        }

        fun setTitle(text: CharSequence): Builder {
            params.title = text
            return this
        }

        fun setMessage(text: CharSequence): Builder {
            params.message = text
            return this
        }

        /**
         * DialogFragment.show commits a fragment transaction, so the returned dialog's view does
         * not exist yet when this returns.
         */
        fun show(fragmentManager: FragmentManager): BottomAlertDialog {
            val dialog = newInstance(params)
            dialog.show(fragmentManager, null)
            return dialog
        }
    }

    private companion object {
        private const val ARG_PARAMS = "params"

        fun newInstance(params: AlertParams) = BottomAlertDialog().apply {
            // Storing params in the arguments lets the fragment find them again when it is
            // recreated.
            arguments = bundleOf(ARG_PARAMS to params)
        }
    }
}

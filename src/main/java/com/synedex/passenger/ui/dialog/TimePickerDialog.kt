/*
 * A date and time picker shown as a dialog fragment pinned to the bottom of the screen, configured
 * through a fluent Builder. The Builder fills one TimePickerParams, newInstance puts it into the
 * fragment arguments under "params", and onViewCreated reads it back to set up the picker view and
 * both buttons. Lambdas cannot go into a Parcel, so writeToParcel stores the two callbacks in a
 * list in the params companion and writes only their index, which createFromParcel uses to attach
 * them again.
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
import com.synedex.passenger.databinding.PickerTimeBinding
import java.util.Calendar
import org.jetbrains.anko.sdk27.coroutines.onClick

class TimePickerDialog : AppCompatDialogFragment() {

    companion object {

        /**
         * These values are passed unchanged to the picker view's setType in onViewCreated;
         * TYPE_DATE_HOUR_MINUTE is the default in TimePickerParams.
         */
        const val TYPE_DATE_TIME = 0

        const val TYPE_DATE_HOUR_MINUTE = 1

        const val TYPE_YEAR_MONTH_DAY_HOUR_MINUTE = 2

        const val TYPE_YEAR_MONTH_DAY = 3

        /**
         * This is private, so Builder.show is the only way to create the dialog with its arguments
         * set.
         */
        private fun newInstance(params: TimePickerParams): TimePickerDialog {
            val dialog = TimePickerDialog()
            dialog.arguments = bundleOf("params" to params)
            return dialog
        }

    }

    /**
     * This holds every setting for one dialog. The Builder mutates it before show, and the
     * fragment only reads it.
     */
    class TimePickerParams(
        var type: Int = TYPE_DATE_HOUR_MINUTE,
        var title: CharSequence? = null,
        var positiveText: CharSequence? = null,
        var startDate: Calendar? = null,
        var endDate: Calendar? = null,
        var selectedDate: Calendar? = null,
        var minutesInterval: Int? = null,
        var onPositive: ((Calendar) -> Unit)? = null,
        var onNegative: (() -> Unit)? = null
    ) : Parcelable {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Each write here must match the read order in createFromParcel: type, title, positive
         * text, three calendars, the interval flag and value, then the callback index.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(type)
            TextUtils.writeToParcel(title, dest, 0)
            TextUtils.writeToParcel(positiveText, dest, 0)
            dest.writeSerializable(startDate)
            dest.writeSerializable(endDate)
            dest.writeSerializable(selectedDate)
            // Presence flag followed by the value when the interval is set
            minutesInterval?.let {
                dest.writeInt(1)
                dest.writeInt(it)
            } ?: dest.writeInt(0)
            // The callbacks only survive inside this process, kept in CALLBACKS under the index
            // that goes into the parcel.
            dest.writeInt(CALLBACKS.size)
            // For example, if two params were written earlier, the list size is 2. Index 2 goes
            // into the parcel, and this pair then lands at position 2.
            CALLBACKS.add(onPositive to onNegative)
        }

        companion object CREATOR : Parcelable.Creator<TimePickerParams> {
            private val CALLBACKS = mutableListOf<Pair<((Calendar) -> Unit)?, (() -> Unit)?>>()

            override fun createFromParcel(parcel: Parcel): TimePickerParams {
                // The interval comes back as null when its flag is 0. A flag of 1 followed by 15
                // gives 15.
                val params = TimePickerParams(
                    parcel.readInt(),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as Calendar?,
                    parcel.readSerializable() as Calendar?,
                    parcel.readSerializable() as Calendar?,
                    parcel.readInt().let { if (it != 0) parcel.readInt() else null }
                )
                // getOrNull leaves both callbacks null when the index is not in the list, as in a
                // new process where the list starts empty.
                CALLBACKS.getOrNull(parcel.readInt())?.let {
                    params.onPositive = it.first
                    params.onNegative = it.second
                }
                return params
            }

            override fun newArray(size: Int): Array<TimePickerParams?> {
                return arrayOfNulls(size)
            }
        }
    }

    private lateinit var binding: PickerTimeBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = PickerTimeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The background is made transparent, and the attributes are copied, changed and set back
        // so the window spans the full display width at the bottom.
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.AppTheme_BottomDialogAnimation)
            val lp = attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = resources.displayMetrics.widthPixels
            attributes = lp
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The !! throws if the arguments lack "params", which can only happen when the fragment
        // was not created through newInstance.
        val params = requireArguments().getParcelable<TimePickerParams>("params")!!
        binding.tvTitle.text = params.title
        binding.timePicker.setType(params.type)
        binding.btnClose.onClick {
            params.onNegative?.invoke()
            dismiss()
        }
        binding.btnConfirm.text = params.positiveText ?: getString(android.R.string.ok)
        // Start and end dates are applied only when given. The minutes interval falls back to 10
        // when the caller did not set one.
        binding.timePicker.apply {
            params.startDate?.let { setStartDate(it) }
            params.endDate?.let { setEndDate(it) }
            setMinutesInterval(params.minutesInterval ?: 10)
            params.selectedDate?.let { setSelectedDate(it) }
        }
        // The picker's current selection is passed to onPositive before dismissing. Closing the
        // dialog any other way than with the two buttons calls neither callback.
        binding.btnConfirm.onClick {
            params.onPositive?.invoke(binding.timePicker.selectedDate)
            dismiss()
        }
    }

    /**
     * Every setter changes the same params instance. Calling show twice on one Builder gives both
     * dialogs the same settings object.
     */
    class Builder {

        private val params = TimePickerParams()

        fun setPositiveButton(text: CharSequence, listener: (Calendar) -> Unit): Builder {
            params.positiveText = text
            params.onPositive = listener
            return this
        }

        fun setNegativeButton(listener: () -> Unit): Builder {
            params.onNegative = listener
            return this
        }

        fun setType(type: Int): Builder {
            params.type = type
            return this
        }

        fun setTitle(text: CharSequence): Builder {
            params.title = text
            return this
        }

        fun setStartDate(calendar: Calendar): Builder {
            params.startDate = calendar
            return this
        }

        fun setEndDate(calendar: Calendar): Builder {
            params.endDate = calendar
            return this
        }

        fun setSelectedDate(calendar: Calendar): Builder {
            params.selectedDate = calendar
            return this
        }

        fun setMinutesInterval(interval: Int): Builder {
            params.minutesInterval = interval
            return this
        }

        fun show(fragmentManager: FragmentManager): TimePickerDialog {
            val dialog = newInstance(params)
            // The dialog is added with a null tag, so it cannot be looked up later by tag.
            dialog.show(fragmentManager, null)
            return dialog
        }

    }

}

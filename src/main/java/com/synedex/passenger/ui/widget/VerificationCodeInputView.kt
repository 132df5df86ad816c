/*
 * An EditText that takes only numbers, caps its text at CODE_LENGTH characters, and calls the
 * completion callback each time the text reaches exactly that length.
 */
package com.synedex.passenger.ui.widget

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.widget.doAfterTextChanged

/**
 * Digit field for the SMS code; the listener gets the code once CODE_LENGTH digits are in.
 */
class VerificationCodeInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /**
     * The default does nothing, so a code completed before a listener is set is dropped.
     */
    private var onCodeCompleted: (code: String) -> Unit = {}

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf<InputFilter>(InputFilter.LengthFilter(CODE_LENGTH))
        doAfterTextChanged {
            // Deleting a digit and typing it again reaches the length once more and fires the
            // callback a second time.
            if (it?.length == CODE_LENGTH) onCodeCompleted(it.toString())
        }
    }

    fun setOnCodeCompletedListener(listener: (code: String) -> Unit) {
        onCodeCompleted = listener
    }

    fun clearCode() {
        text?.clear()
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}

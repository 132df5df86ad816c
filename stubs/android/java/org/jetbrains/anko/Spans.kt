// Stand-in for Anko commons SpannableStringBuilder helper (library not served).
package org.jetbrains.anko

import android.text.SpannableStringBuilder
import android.text.Spanned

fun SpannableStringBuilder.append(text: CharSequence, vararg spans: Any) {
    val textLength = text.length
    append(text)
    spans.forEach { span ->
        setSpan(span, this.length - textLength, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

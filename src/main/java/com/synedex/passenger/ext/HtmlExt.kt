package com.synedex.passenger.ext

import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import com.quabenix.common.Constants
import java.net.URL
import androidx.core.text.HtmlCompat

/**
 * Parses HTML text; each `<a href>` link becomes a clickable span that hands its URL (a relative one resolved against the server address) to action.
 */
fun String.getClickableHtml(action: (url: String) -> Unit): CharSequence {
    val builder = SpannableStringBuilder(HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY))
    builder.getSpans(0, builder.length, URLSpan::class.java).forEach { span ->
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        val flags = builder.getSpanFlags(span)
        builder.removeSpan(span)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = action(URL(URL(Constants.BASE_URL), span.url).toString())
        }, start, end, flags)
    }
    return builder
}

@JvmName("getClickableHtmlOf")
fun getClickableHtml(html: String, action: (url: String) -> Unit): CharSequence = html.getClickableHtml(action)

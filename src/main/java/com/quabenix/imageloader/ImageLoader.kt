package com.quabenix.imageloader

import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

fun ImageView.load(@DrawableRes resId: Int) {
    setImageResource(resId)
}

/**
 * Shows placeholder at once, then the image at url, downloaded on a background thread. The view
 * keeps the url in its tag, so a recycled view does not get an older image.
 */
fun ImageView.load(url: String?, isCenterCrop: Boolean = false, placeholder: Int = 0) {
    if (isCenterCrop) scaleType = ImageView.ScaleType.CENTER_CROP
    if (placeholder != 0) setImageResource(placeholder)
    tag = url
    if (url.isNullOrEmpty()) return
    thread(isDaemon = true) {
        val bitmap = runCatching {
            (URL(url).openConnection() as HttpURLConnection).inputStream.use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
        if (bitmap != null) post { if (tag == url) setImageBitmap(bitmap) }
    }
}

// Stand-in for dhaval2404 ImagePicker (com.github.dhaval2404.imagepicker, not served): start() launches the
// system camera (ACTION_IMAGE_CAPTURE) or gallery (ACTION_GET_CONTENT, image/*) with startActivityForResult;
// the result (Uri in data.data) comes back to the caller's onActivityResult. No cropping, compression or
// resizing is done: compress/maxResultSize are accepted and ignored.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore

class ImagePicker {

    companion object {
        const val REQUEST_CODE = 2404
        const val RESULT_ERROR = 64
        internal const val EXTRA_ERROR = "extra.error"

        @JvmStatic
        fun with(activity: Activity): Builder = Builder(activity)

        @JvmStatic
        fun getError(data: Intent?): String = data?.getStringExtra(EXTRA_ERROR) ?: "Unknown Error!"
    }

    class Builder(private val activity: Activity) {
        private var cameraOnly = false

        fun cameraOnly(): Builder {
            cameraOnly = true
            return this
        }

        fun galleryOnly(): Builder {
            cameraOnly = false
            return this
        }

        @Suppress("UNUSED_PARAMETER")
        fun compress(maxSize: Int): Builder = this

        @Suppress("UNUSED_PARAMETER")
        fun maxResultSize(width: Int, height: Int): Builder = this

        fun start() {
            val intent = if (cameraOnly) {
                Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            } else {
                Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
            }
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}

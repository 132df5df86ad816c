// Stand-in for dhaval2404 ImagePicker (com.github.dhaval2404.imagepicker, not served): start() opens the
// picker's own activity (ImagePickerActivity), which asks the system camera or gallery and answers the
// caller's onActivityResult with RESULT_OK and the Uri of an image file in the app's cache (data.data), or
// RESULT_CANCELED. No cropping, compression or resizing is done: compress/maxResultSize are ignored.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent

class ImagePicker {

    companion object {
        const val REQUEST_CODE = 2404
        const val RESULT_ERROR = 64
        internal const val EXTRA_ERROR = "extra.error"
        internal const val EXTRA_CAMERA = "extra.camera"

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
            val intent = Intent(activity, ImagePickerActivity::class.java).putExtra(EXTRA_CAMERA, cameraOnly)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }
}

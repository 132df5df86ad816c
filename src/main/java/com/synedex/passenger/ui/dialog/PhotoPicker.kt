/*
 * Offers camera or gallery as the source for a photo upload in a bottom sheet without a confirm
 * button. Each row runs the action stored by its setter and then dismisses the sheet. A row tapped
 * before its setter is called only dismisses.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import android.widget.TextView
import com.synedex.passenger.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class PhotoPicker : BaseBottomDialogFragment() {
    /**
     * Lazy, so getString runs on first read rather than at construction, before the fragment has a
     * context.
     */
    override val title: String by lazy { getString(R.string.upload_imgae) }
    private var onCameraClick: () -> Unit = {}
    private var onGalleryClick: () -> Unit = {}
    override var isShowConfirmButton: Boolean = false

    override fun bindContentView(): Int = R.layout.picker_photo

    override fun initContentView(view: View) {
        requireView().findViewById<TextView>(R.id.tv_camera).onClick {
            onCameraClick()
            dismiss()
        }

        requireView().findViewById<TextView>(R.id.tv_gallery).onClick {
            onGalleryClick()
            dismiss()
        }
    }

    /**
     * Does nothing; choosing a row is how this sheet reports a result.
     */
    override fun onConfirmButtonClick() {

    }


    fun setOnCameraClickListener(action: () -> Unit) {
        onCameraClick = action
    }

    fun setOnGalleryClickListener(action: () -> Unit) {
        onGalleryClick = action
    }

}

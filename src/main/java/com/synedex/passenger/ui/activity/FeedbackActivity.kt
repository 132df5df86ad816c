/*
 * Collects feedback text, an optional phone and an optional photo, then submits them through the
 * view model. The photo flow is split: the picker sheet starts ImagePicker, and onActivityResult
 * stores the returned Uri in photo and previews it. Submit reads that field later, uploads the
 * file on the IO dispatcher if there is one, and sends its object URL with the text. A successful
 * response closes the screen; any other response or an exception only shows a toast, so the user
 * can try again.
 */
package com.synedex.passenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import com.github.dhaval2404.imagepicker.ImagePicker
import com.quabenix.common.model.FeedbackParam
import com.quabenix.common.toast
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityFeedbackBinding
import com.synedex.passenger.ui.dialog.PhotoPicker
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.util.ObsManager
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.synedex.passenger.viewmodel.MainViewModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Feedback: content, phone and an optional photo, which is uploaded to the public image bucket
 * first and sent as its URL.
 */
class FeedbackActivity : BaseActivity<MainViewModel, ActivityFeedbackBinding>(), ToolbarManager {

    override val toolbar by lazy { binding.layoutToolbar.root }

    /**
     * Set only by a successful pick and never cleared, so each later pick replaces it; while null,
     * images is sent as null.
     */
    private var photo: Uri? = null

    override fun initUI() {
        initToolbar(this, getString(R.string.feedback))

        binding.ivPhoto.onClick {
            PhotoPicker().apply {
                setOnCameraClickListener {
                    // The picked image is compressed to about 1024 KB and at most 1080x1080 pixels
                    // before it comes back to onActivityResult.
                    ImagePicker.with(this@FeedbackActivity).cameraOnly().compress(1024).maxResultSize(1080, 1080).start()
                }
                setOnGalleryClickListener {
                    // Same limits as the camera path, so both sources produce images of comparable
                    // size.
                    ImagePicker.with(this@FeedbackActivity).galleryOnly().compress(1024).maxResultSize(1080, 1080).start()
                }
            }.show(supportFragmentManager, null)
        }

        binding.btnSubmit.setOnClickListenerWithDelay {
            val content = binding.etContent.text.toString()
            // A blank text stops here, before any upload or request is made.
            if (content.isBlank()) {
                toast("请填写反馈内容")
                return@setOnClickListenerWithDelay
            }
            lifecycleScope.launch {
                // Wraps both the upload and the request, so a failed upload skips submitFeedback
                // and ends in the network toast.
                runCatching {
                    // The Uri's path is read as a file path; its last segment becomes the object
                    // name.
                    val img = photo?.path?.let { path ->
                        val obs = ObsManager(this@FeedbackActivity, lifecycle)
                        // The upload runs off the main thread, and only its objectUrl is kept as
                        // the images value.
                        withContext(Dispatchers.IO) {
                            obs.upload(File(path).name, path, ObsManager.NAME_IMAGE_PUBLIC)
                        }.objectUrl
                    }
                    viewModel.submitFeedback(
                        FeedbackParam(
                            content = content,
                            phone = binding.etPhone.text.toString(),
                            images = img
                        )
                    )
                }.onSuccess {
                    // A response that arrives but is not a success keeps the screen open and shows
                    // the server message when there is one.
                    if (it.isSuccess()) {
                        toast("反馈已提交")
                        finish()
                    } else {
                        it.msg?.let { msg -> toast(msg) }
                    }
                }.onFailure {
                    // Reached for any exception from the upload or from submitFeedback.
                    toast("网络异常")
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick matches neither branch, so the earlier photo and preview stay.
        if (resultCode == Activity.RESULT_OK) {
            photo = data?.data
            binding.ivPhoto.setImageURI(photo)
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            toast(ImagePicker.getError(data))
        }
    }
}

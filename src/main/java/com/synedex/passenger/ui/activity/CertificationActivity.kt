/*
 * Lets the user submit a real name and ID number for verification and pick an ID card photo to
 * preview. Tapping the card image opens a picker dialog whose camera or gallery choice starts
 * ImagePicker, and the chosen image comes back through onActivityResult into the same view. If an
 * access token is cached, the user's info is loaded, and an existing real name locks the form into
 * a read-only, verified state. The submit button checks that both fields are filled before calling
 * the view model.
 */
package com.synedex.passenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityCertificationBinding
import com.synedex.passenger.ui.dialog.PhotoPicker
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.util.Caches
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.synedex.passenger.viewmodel.MainViewModel
import com.github.dhaval2404.imagepicker.ImagePicker
import com.quabenix.common.isNotNullAndEmpty
import org.jetbrains.anko.sdk27.coroutines.onClick

class CertificationActivity : BaseActivity<MainViewModel, ActivityCertificationBinding>(), ToolbarManager {

    /**
     * Lazy, so the toolbar view is read from binding on first use rather than when the activity is
     * constructed.
     */
    override val toolbar by lazy { binding.layoutToolbar.root }

    override fun initUI() {
        initToolbar(this, getString(R.string.verified))

        // Both dialog options start ImagePicker against this activity, so their results arrive in
        // onActivityResult below, not in these callbacks.
        binding.ivCard.onClick {
            PhotoPicker().apply {
                setOnCameraClickListener {
                    ImagePicker.with(this@CertificationActivity)
                        .cameraOnly()       //User can only capture image using Camera
                        .compress(1024)         //Final image size will be less than 1 MB(Optional)
                        .maxResultSize(1080, 1080)  //Final image resolution will be less than 1080 x 1080(Optional)
                        .start()
                }
                setOnGalleryClickListener {
                    ImagePicker.with(this@CertificationActivity)
                        .galleryOnly()
                        .compress(1024)         //Final image size will be less than 1 MB(Optional)
                        .maxResultSize(1080, 1080)  //Final image resolution will be less than 1080 x 1080(Optional)
                        .start()
                }
            }.show(supportFragmentManager, null)
        }

        // With no cached token, no lookup happens, and the form stays editable with submit
        // visible.
        Caches.accessToken?.let {
            viewModel.queryUserInfo(it).observe(this) { userInfo ->
                if (userInfo.realName.isNotNullAndEmpty()) {
                    binding.apply {
                        etName.setText(userInfo.realName)
                        etName.isEnabled = false

                        llRealOk.visibility = View.VISIBLE
                        etNo.setText(userInfo.cardNum)
                        etNo.isEnabled = false

                        btnSubmit.visibility = View.GONE
                        tvTips.visibility = View.GONE
                    }
                }
            }
        }

        binding.btnSubmit.setOnClickListenerWithDelay {
            binding.apply {
                // The name is checked before the number, so only the first empty field gets a
                // toast, and submission stops there.
                if (etName.text.isEmpty()) {
                    Toast.makeText(this@CertificationActivity, "姓名不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListenerWithDelay
                }
                if (etNo.text.isEmpty()) {
                    Toast.makeText(this@CertificationActivity, "身份证号不能为空", Toast.LENGTH_SHORT).show()
                    return@setOnClickListenerWithDelay
                }
                viewModel.realNameAuth(etNo.text.toString(), etName.text.toString())
                    .observe(this@CertificationActivity) {
                        Toast.makeText(this@CertificationActivity, "实名认证已提交", Toast.LENGTH_SHORT).show()
                    }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code, such as a cancelled pick, leaves the current image unchanged and
        // shows nothing.
        if (resultCode == Activity.RESULT_OK) {
            binding.ivCard.setImageURI(data?.data)
        } else if (resultCode == ImagePicker.RESULT_ERROR) {
            Toast.makeText(this, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
        }
    }
}

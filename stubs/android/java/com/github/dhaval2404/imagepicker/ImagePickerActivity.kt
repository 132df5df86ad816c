// Stand-in for dhaval2404 ImagePicker's picker activity (not served): asks the system camera to write into a
// new file in the app's cache (EXTRA_OUTPUT through the FileProvider declared in the manifest), or the gallery,
// whose pick it copies into such a file; finishes with RESULT_OK and the file's Uri, or RESULT_CANCELED.
package com.github.dhaval2404.imagepicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File

class ImagePickerActivity : Activity() {

    private val file by lazy { File(cacheDir, "IMG_${System.currentTimeMillis()}.jpg") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra(ImagePicker.EXTRA_CAMERA, false)) {
            val output = FileProvider.getUriForFile(this, "$packageName.imagepicker.provider", file)
            startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 1)
        } else {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.data
        if (resultCode == RESULT_OK && requestCode == 2 && picked != null) {
            contentResolver.openInputStream(picked)?.use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        if (resultCode == RESULT_OK && file.length() > 0) {
            setResult(RESULT_OK, Intent().setData(Uri.fromFile(file)))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }
}

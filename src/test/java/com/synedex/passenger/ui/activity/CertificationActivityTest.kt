/*
 * Tests real-name certification, opened from the drawer with a fresh server and a logged-in user.
 * The file also holds the photo-pick helpers that FeedbackActivityTest uses. pickPhoto taps an
 * image, chooses a source in the PhotoPicker, and builds the ImagePickerActivity that is started.
 * It then feeds that activity a gallery or camera answer built from a PNG made by png.
 * ShadowFileImageDecoder is installed for the whole class.
 */
package com.synedex.passenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.github.dhaval2404.imagepicker.ImagePickerActivity
import android.widget.ImageView
import com.synedex.passenger.R
import com.synedex.passenger.ShadowFileImageDecoder
import com.synedex.passenger.TestSupport
import com.synedex.passenger.TestSupport.idle
import com.synedex.passenger.ui.dialog.PhotoPicker
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFileImageDecoder::class])
class CertificationActivityTest {
    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.login()
    }

    private fun open() = openFromDrawer<CertificationActivity> { binding.menu.tvAuth }

    /**
     * Both fields are always typed, even when one is blank, so each validation test changes only
     * the value under test.
     */
    private fun CertificationActivity.submit(name: String, no: String) {
        type(R.id.et_name, name)
        type(R.id.et_no, no)
        laterClick(findViewById(R.id.btn_submit))
    }

    @Test
    fun certifyThenFormIsReadOnly() {
        open().submit("Han Meimei", "11010519491231002X")
        await("submitted") { toast() == "实名认证已提交" }
        assertEquals("Han Meimei", serverUser().realName)

        // A new instance built after submission has to load the stored certification and show the
        // read-only state.
        val again = Robolectric.buildActivity(CertificationActivity::class.java).setup().get()
        await("verified view") { again.findViewById<View>(R.id.ll_real_ok).visibility == View.VISIBLE }
        assertEquals("Han Meimei", again.text(R.id.et_name))
        assertFalse(again.findViewById<View>(R.id.et_name).isEnabled)
        // The expected number is the server's cardNum rather than the typed string, so the check
        // follows however the server stores it.
        assertEquals(serverUser().cardNum, again.text(R.id.et_no))
        assertEquals(View.GONE, again.findViewById<View>(R.id.btn_submit).visibility)
        assertEquals(View.GONE, again.findViewById<View>(R.id.tv_tips).visibility)
    }

    @Test
    fun certificationChecksNameAndNumber() {
        val cert = open()
        // A blank name and a blank number are refused locally, so their toasts are read at once.
        // The well-formed but invalid number goes to the server, so that refusal is awaited.
        cert.submit("", "11010519491231002X")
        assertEquals("姓名不能为空", toast())
        cert.submit("Han Meimei", "")
        assertEquals("身份证号不能为空", toast())
        cert.submit("Han Meimei", "110105194912310021")
        await("server refusal") { toast() == "Please enter a valid ID card number" }
        assertNull(serverUser().realName)
    }

    @Test
    fun pickIdCardPhotoFromGalleryAndCamera() {
        val cert = open()
        val card = cert.findViewById<ImageView>(R.id.iv_card)
        cert.pickPhoto(R.id.iv_card, R.id.tv_gallery) { gallery(it, png(40)) }
        assertEquals(40, card.drawable.intrinsicWidth)
        cert.pickPhoto(R.id.iv_card, R.id.tv_camera) { camera(it, png(30)) }
        assertEquals(30, card.drawable.intrinsicWidth)
        // A null answer cancels the pick, and the card keeps the 30-pixel-wide camera image.
        cert.pickPhoto(R.id.iv_card, R.id.tv_camera) { null }
        assertEquals(30, card.drawable.intrinsicWidth)
    }
}

/** A PNG [width] x 25. */
internal fun png(width: Int): ByteArray = ByteArrayOutputStream()
    .also { Bitmap.createBitmap(width, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

/** The gallery's answer: a content Uri of [bytes]. */
internal fun gallery(asked: Intent, bytes: ByteArray): Intent {
    assertEquals(Intent.ACTION_GET_CONTENT, asked.action)
    // The path carries the byte count, so PNGs of different sizes get distinct Uris. Registering
    // the stream makes the content resolver return these bytes for the Uri.
    val picked = Uri.parse("content://com.synedex.test.gallery/${bytes.size}.png")
    shadowOf(RuntimeEnvironment.getApplication().contentResolver).registerInputStream(picked, bytes.inputStream())
    return Intent().setData(picked)
}

/** The camera's answer: [bytes] written to the Uri it was handed, no data. */
internal fun camera(asked: Intent, bytes: ByteArray): Intent {
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.action)
    // The camera intent has to carry EXTRA_OUTPUT. The image is written there, and the returned
    // Intent carries no data.
    val out = asked.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
    RuntimeEnvironment.getApplication().contentResolver.openOutputStream(out)!!.use { it.write(bytes) }
    return Intent()
}

/** Taps [photo], then [source] in the PhotoPicker; [answer] plays the camera or gallery (null: backs out). */
internal fun FragmentActivity.pickPhoto(photo: Int, source: Int, answer: (Intent) -> Intent?) {
    click(photo)
    // Takes the most recently added PhotoPicker in the fragment manager, which is the one the tap
    // just opened.
    supportFragmentManager.fragments.filterIsInstance<PhotoPicker>().last().requireView().findViewById<View>(source).performClick()
    idle()
    // The activity started for a result is the image picker, and the intent that the picker in
    // turn starts is what answer inspects.
    val picker = Robolectric.buildActivity(ImagePickerActivity::class.java, shadowOf(this).nextStartedActivityForResult.intent).setup().get()
    val asked = shadowOf(picker).nextStartedActivityForResult.intent
    val result = answer(asked)
    shadowOf(picker).receiveResult(asked, if (result == null) Activity.RESULT_CANCELED else Activity.RESULT_OK, result)
    Device.back(this, picker)
}

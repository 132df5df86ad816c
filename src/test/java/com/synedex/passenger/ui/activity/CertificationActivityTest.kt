package com.synedex.passenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.TestSupport.idle
import com.synedex.passenger.ui.dialog.PhotoPicker
import org.junit.Assert.*
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CertificationActivityTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.login()
    }

    private fun open() = openFromDrawer<CertificationActivity> { binding.menu.tvAuth }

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

        val again = Robolectric.buildActivity(CertificationActivity::class.java).setup().get()
        await("verified view") { again.findViewById<View>(R.id.ll_real_ok).visibility == View.VISIBLE }
        assertEquals("Han Meimei", again.text(R.id.et_name))
        assertFalse(again.findViewById<View>(R.id.et_name).isEnabled)
        assertEquals(serverUser().cardNum, again.text(R.id.et_no))
        assertEquals(View.GONE, again.findViewById<View>(R.id.btn_submit).visibility)
        assertEquals(View.GONE, again.findViewById<View>(R.id.tv_tips).visibility)
    }

    @Test
    fun certificationChecksNameAndNumber() {
        val cert = open()
        cert.submit("", "11010519491231002X")
        assertEquals("姓名不能为空", toast())
        cert.submit("Han Meimei", "")
        assertEquals("身份证号不能为空", toast())
        cert.submit("Han Meimei", "110105194912310021")
        await("server refusal") { toast() == "Please enter a valid ID card number" }
        assertNull(serverUser().realName)
    }

    @Test
    fun pickIdCardPhoto() {
        val file = folder.newFile("card.png")
        file.outputStream().use { Bitmap.createBitmap(40, 25, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val cert = open()
        cert.click(R.id.iv_card)
        val picker = cert.supportFragmentManager.fragments.filterIsInstance<PhotoPicker>().single()
        picker.requireView().findViewById<View>(R.id.tv_gallery).performClick()
        idle()
        val request = shadowOf(cert).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // the gallery answers with a content Uri of the test's own image file
        val picked = Uri.parse("content://com.synedex.test.gallery/card.png")
        shadowOf(cert.contentResolver).registerInputStream(picked, file.inputStream())
        shadowOf(cert).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(picked))
        idle()
        assertEquals(40, cert.findViewById<ImageView>(R.id.iv_card).drawable.intrinsicWidth)
    }
}

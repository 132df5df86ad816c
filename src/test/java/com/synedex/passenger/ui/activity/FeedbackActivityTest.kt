/*
 * Tests the feedback form, opened from the drawer after a fresh server and login. The cases are a
 * sent text, a sent text with an uploaded photo, and a blank text. Each case reads the last
 * feedback JSON kept by StubServer and checks its content, phone and images fields.
 */
package com.synedex.passenger.ui.activity

import com.google.gson.JsonParser
import com.synedex.passenger.R
import com.synedex.passenger.ShadowFileImageDecoder
import com.synedex.passenger.TestSupport
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowFileImageDecoder::class])
class FeedbackActivityTest {
    private lateinit var feedback: FeedbackActivity

    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.login()
        feedback = openFromDrawer { binding.menu.tvFeedback }
    }

    private fun send(content: String) {
        feedback.type(R.id.et_content, content)
        feedback.type(R.id.et_phone, "13900000003")
        laterClick(feedback.findViewById(R.id.btn_submit))
    }

    @Test
    fun sendFeedback() {
        assertEquals(feedback.getString(R.string.feedback), feedback.text(R.id.tv_title))
        send("The driver was late")
        await("finish") { feedback.isFinishing }
        assertEquals("反馈已提交", toast())
        val kept = JsonParser.parseString(StubServer.lastFeedback()).asJsonObject
        assertEquals("The driver was late", kept["content"].asString)
        assertEquals("13900000003", kept["phone"].asString)
    }

    @Test
    fun feedbackCarriesUploadedPhoto() {
        val photo = png(20)
        feedback.pickPhoto(R.id.iv_photo, R.id.tv_gallery) { gallery(it, photo) }
        send("A photo of the seat")
        await("finish") { feedback.isFinishing }
        val url = JsonParser.parseString(StubServer.lastFeedback()).asJsonObject["images"].asString
        // The images field holds a URL. Reading it back byte for byte shows that the picked PNG
        // reached the server unchanged.
        assertArrayEquals(photo, URL(url).readBytes())
    }

    @Test
    fun emptyFeedbackIsNotSent() {
        // Whitespace alone counts as empty, so nothing is sent, the screen stays open and
        // lastFeedback stays null.
        send("  ")
        assertEquals("请填写反馈内容", toast())
        assertFalse(feedback.isFinishing)
        assertNull(StubServer.lastFeedback())
    }
}

package com.synedex.passenger.ui.activity

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.*
import android.webkit.WebView
import android.widget.TextView
import com.quabenix.common.Constants
import com.synedex.passenger.*
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class BrowserActivityTest {
    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.grantLocation()
    }

    private fun served(url: String) = URL(url).readText()

    private fun browse(intent: Intent): Pair<BrowserActivity, WebView> {
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        TestSupport.idle()
        return browser to browser.findViewById<ViewGroup>(R.id.constraintLayout).getChildAt(0) as WebView
    }

    @Test
    fun termsLinkOpensAgreementPage() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        TestSupport.idle()
        val terms = login.findViewById<TextView>(R.id.tv_3)
        (terms.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.first().onClick(terms)
        val (_, web) = browse(shadowOf(login).nextStartedActivity)
        assertEquals(Constants.BASE_URL + "pages/agreement.html", shadowOf(web).lastLoadedUrl)
        assertTrue(served(shadowOf(web).lastLoadedUrl).contains("<title>"))
    }

    @Test
    fun messagePageShowsTitleWalksBackAndDials() {
        TestSupport.login()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        main.findViewById<View>(R.id.btn_message).performClick()
        TestSupport.idle()
        val (browser, web) = browse(shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(R.string.message_center), browser.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(Constants.NOTICE_CENTER, shadowOf(web).lastLoadedUrl)
        assertTrue(served(Constants.NOTICE_CENTER).contains("<title>Notices</title>"))

        val client = shadowOf(web).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4001234567"))
        val dial = shadowOf(browser).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:4001234567", dial.data.toString())

        assertFalse(client.shouldOverrideUrlLoading(web, Constants.SERVICE_CENTER))
        listOf(Constants.NOTICE_CENTER, Constants.SERVICE_CENTER).forEach { shadowOf(web).pushEntryToHistory(it) }
        browser.onBackPressed()
        assertEquals(Constants.NOTICE_CENTER, web.copyBackForwardList().currentItem!!.url)
        assertFalse(browser.isFinishing)
        browser.onBackPressed()
        assertTrue(browser.isFinishing)
    }

    @Test
    fun couponClaimedThroughPageBridge() {
        TestSupport.login()
        val url = runBlocking { NetworkService.api.queryActiveMessage() }.data!!
        val (_, web) = browse(Intent(RuntimeEnvironment.getApplication(), BrowserActivity::class.java).putExtra("url", url))
        val id = Regex("""webkit\.getCoupons\((\d+)\)""").find(served(shadowOf(web).lastLoadedUrl))!!.groupValues[1].toInt()
        (shadowOf(web).getJavascriptInterface("webkit") as AndroidInterface).getCoupons(id)
        TestSupport.waitFor("claimed") { ShadowToast.showedToast("领取成功") }
        assertEquals(1050, runBlocking { NetworkService.api.getCoupons(id) }.code)
    }
}

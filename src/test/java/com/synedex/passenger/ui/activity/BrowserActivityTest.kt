/*
 * Opens BrowserActivity from three entry points: the login terms link, the home message button and
 * a direct intent with a url extra. It then checks what the WebView loads against what the stub
 * server actually serves. browse asserts that the intent targets BrowserActivity, builds it, and
 * takes the first child of constraintLayout as the WebView. Each test starts with a fresh server
 * and a location grant.
 */
package com.synedex.passenger.ui.activity

import com.synedex.passenger.TestSupport.idle
import org.robolectric.Robolectric.buildActivity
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
    fun setUp() = TestSupport.run { freshServer(); grantLocation() }

    /**
     * Fetches the page over plain HTTP, so the assertions see the served content rather than only
     * the URL the shadow WebView recorded.
     */
    private fun served(url: String) = URL(url).readText()

    private fun browse(intent: Intent): Pair<BrowserActivity, WebView> {
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        val browser = buildActivity(BrowserActivity::class.java, intent).setup().get()
        idle()
        return browser to browser.findViewById<ViewGroup>(R.id.constraintLayout).getChildAt(0) as WebView
    }

    @Test
    fun termsLinkOpensAgreementPage() {
        val login = buildActivity(LoginActivity::class.java).setup().get()
        idle()
        val terms = login.findViewById<TextView>(R.id.tv_3)
        (terms.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }.first().onClick(terms)
        // The first ClickableSpan in tv_3 has just been clicked, and the activity it started is
        // the one browse opens.
        val (_, web) = browse(shadowOf(login).nextStartedActivity)
        assertEquals(Constants.BASE_URL + "pages/agreement.html", shadowOf(web).lastLoadedUrl)
        assertTrue("<title>" in served(shadowOf(web).lastLoadedUrl))
    }

    @Test
    fun messagePageShowsTitleWalksBackAndDials() {
        TestSupport.login()
        val main = buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.btn_message).performClick()
        idle()
        val (browser, web) = browse(shadowOf(main).nextStartedActivity)
        assertEquals(main.getString(R.string.message_center), browser.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(Constants.NOTICE_CENTER, shadowOf(web).lastLoadedUrl)
        assertTrue("<title>Notices" in served(Constants.NOTICE_CENTER))

        val client = shadowOf(web).webViewClient
        // A true return means the client handles tel: links itself. The activity is then expected
        // to start ACTION_DIAL with that same uri.
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4001234567"))
        shadowOf(browser).nextStartedActivity.run { assertEquals(Intent.ACTION_DIAL to "tel:4001234567", action to dataString) }

        // With two history entries, the first back press steps the WebView back to NOTICE_CENTER
        // and keeps the activity open. The second press finds no history left and finishes the
        // activity.
        shadowOf(web).run { pushEntryToHistory(Constants.NOTICE_CENTER); pushEntryToHistory(Constants.SERVICE_CENTER) }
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
        // The served page calls webkit.getCoupons with a numeric id. The regex pulls out that id
        // so the test can call the same bridge method the page would call.
        val id = Regex("""webkit\.getCoupons\((\d+)\)""").find(served(shadowOf(web).lastLoadedUrl))!!.groupValues[1].toInt()
        (shadowOf(web).getJavascriptInterface("webkit") as AndroidInterface).getCoupons(id)
        TestSupport.waitFor("claimed") { ShadowToast.showedToast("领取成功") }
        // Asserting the API's code for a repeat claim of the same id shows that the bridge claim
        // reached the server.
        assertEquals(1050, runBlocking { NetworkService.api.getCoupons(id) }.code)
    }
}

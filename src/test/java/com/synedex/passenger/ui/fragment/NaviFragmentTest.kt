/*
 * Robolectric tests of the trip screen panels, built on TripTest and the Trips helpers. Each test
 * opens an order page, pushes the order through statuses with Trips.move or StubServer, and checks
 * which views show, which intents start and what the server holds afterwards. trip returns the
 * activity paired with the order id, while dial and paid wrap the calling and payment steps.
 */
package com.synedex.passenger.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.*
import android.widget.*
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.LatLonPoint
import com.quabenix.common.Constants
import com.quabenix.common.formatMoneyString
import com.quabenix.common.model.CommentModel
import com.synedex.passenger.NetworkService.api
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport.waitFor
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ui.activity.*
import com.synedex.passenger.ui.activity.Trips.page
import com.synedex.passenger.ui.activity.Trips.shown
import com.synedex.passenger.ui.activity.Trips.tap
import com.synedex.passenger.ui.activity.Trips.text
import com.synedex.passenger.ui.adapter.CancelReasonsAdapter
import com.synedex.passenger.ui.dialog.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.net.URL

class NaviFragmentTest : TripTest() {
    private val DIAL = Intent.ACTION_DIAL

    /**
     * Taps, waits until an activity start is queued (peek leaves it in place), then returns its
     * action and data joined by a space, e.g. "android.intent.action.DIAL tel:110".
     */
    private fun dial(a: Activity, id: Int): String {
        a.tap(id)
        waitFor("dial") { shadowOf(a).peekNextStartedActivity() != null }
        return Trips.next(a).let { "${it.action} ${it.data}" }
    }

    /**
     * Sets status 50, then marks the order paid, and returns the same id.
     */
    private fun paid(id: Int) = id.also { StubServer.setOrderStatus(it, 50); StubServer.markPaid(it) }

    /**
     * Status 0 leaves the order as created; id defaults to a new express order on each call.
     */
    private fun trip(status: Int, id: Int = Trips.express(), page: Int = 0) =
        Trips.open(page, id).also { if (status != 0) Trips.move(it, id, status) } to id

    @Test
    fun rideInProgressShowsPanelOnMap() {
        val (a, id) = trip(0)
        assertTrue(a.page() is NaviFragment)
        assertEquals(listOf(true, false), a.shown(R.id.group_wait, R.id.btn_pay))
        Trips.move(a, id, 10)
        assertEquals(listOf(true, true), a.shown(R.id.group_travel, R.id.btn_phone))
        assertEquals(Trips.detail(id).driverInfo!!.nickName, a.text(R.id.tv_name))
    }

    @Test
    fun voiceOrderPagePanelFollowsStatus() {
        val (a, id) = trip(0, page = 3)
        assertTrue(a.page() is VoiceFragment && a.shown(R.id.group_wait) == listOf(true))
        val ids = intArrayOf(R.id.tv_cancel, R.id.tv_police, R.id.btn_pay, R.id.btn_event, R.id.group_finish, R.id.group_cancel)
        // Moves to status s and writes the six views' visibility in ids order as 1s and 0s; at 50,
        // "011000" means only tv_police and btn_pay show.
        fun at(s: Int) = Trips.move(a, id, s).let { a.shown(*ids).joinToString("") { if (it) "1" else "0" } }
        assertEquals(listOf("100000", "010000", "011000", "010100", "010010", "000001"), listOf(10, 20, 50, 60, 70, -1).map(::at))
    }

    @Test
    fun cancelWithServerReasonRetriedAfterRefusal() {
        val (a, id) = trip(0)
        a.tap(R.id.tv_cancel)
        val d = Trips.find<CancelOrderDialog>(a)!!
        val reasons = d.requireView().findViewById<RecyclerView>(R.id.rv_reasons)
        // The server sends five reasons; row 2 is the third.
        waitFor("reasons") { reasons.adapter?.itemCount == 5 }
        Trips.clickRow(reasons, 2)
        assertEquals("The driver asked me to cancel", (reasons.adapter as CancelReasonsAdapter).checkedReason?.info)
        // Changing the status on the server alone makes the cancel request fail; the dialog must
        // stay open and the panel must still show waiting.
        StubServer.setOrderStatus(id, 20)
        Trips.click(d.view, R.id.btn_yes)
        waitFor("refused") { ShadowToast.getTextOfLatestToast() == "The trip has started and can no longer be cancelled" }
        assertTrue(d.isAdded && a.shown(R.id.group_wait) == listOf(true))
        // Back at 10, the same dialog's second try succeeds and the server status becomes -1.
        StubServer.setOrderStatus(id, 10)
        Trips.click(d.view, R.id.btn_yes)
        waitFor("cancelled") { a.shown(R.id.group_cancel) == listOf(true) }
        assertEquals(-1, StubServer.orderStatus(id))
    }

    @Test
    fun serviceCallDialsServerNumber() = assertEquals("$DIAL tel:010-6000-0000", dial(trip(20).first, R.id.tv_service))

    @Test
    fun driverCanBeCalledOrTexted() {
        val (a, id) = trip(20)
        val phone = Trips.detail(id).driverInfo!!.phone
        // Each dial takes one started activity, so the two buttons are checked in turn.
        assertEquals(listOf("$DIAL tel:$phone", "${Intent.ACTION_SENDTO} smsto:$phone"), listOf(R.id.btn_phone, R.id.btn_msg).map { dial(a, it) })
    }

    @Test
    fun policeButtonDials110() = assertEquals("$DIAL tel:110", dial(trip(11).first, R.id.tv_police))

    @Test
    fun travelInfoOpensFromWaitingPanel() {
        val (a, _) = trip(0)
        a.tap(R.id.tv_info)
        assertNotNull(Trips.find<TravelInfoDialog>(a))
    }

    @Test
    fun fareDetailsPageOpens() {
        val (a, id) = trip(70)
        a.tap(R.id.tv_detail_finished)
        val url = Trips.next(a).getStringExtra("url")!!
        assertEquals(Constants.CONSUMER_DETAILS + id, url)
        // readText fetches the page from the URL the app was asked to open.
        assertTrue(URL(url).readText().contains("Fare details"))
    }

    @Test
    fun destinationChangeShowsNewPriceAndIsSent() {
        val (a, id) = trip(20, Trips.intercity(carpool = false))
        a.tap(R.id.tv_modify)
        val d = Trips.find<ModifyItineraryDialog>(a)!!
        Trips.click(d.view, R.id.tv_modified_add)
        // nextStartedActivityForResult removes the request from the queue; TYPE_ADDRESS must be 1.
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(1, pick.getIntExtra(AddressActivity.TYPE_ADDRESS, -1))
        val poi = PoiInfo(title = "Tianjin Station", latLonPoint = LatLonPoint(39.1362, 117.21), cityCode = "022")
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra(AddressActivity.RESULT_POI_INFO, poi))
        val price = d.requireView().findViewById<TextView>(R.id.tv_modified_price)
        // A decimal point means the new price has arrived.
        waitFor("price") { price.text.contains(".") }
        Trips.click(d.view, R.id.btn_confirm)
        waitFor("sent") { !d.isAdded }
        assertEquals("Tianjin Station", Trips.detail(id).endLocation)
        // totalFee is divided by 100 and shown to two places, e.g. 4800 as 48.00.
        assertTrue(price.text.contains("%.2f".format(Trips.detail(id).totalFee / 100.0)))
    }

    @Test
    fun ratingTheDriverFinishesTheOrder() {
        val (a, id) = trip(0, paid(Trips.express()))
        // Uncaught exceptions on the test thread are collected instead of ending the run; the old
        // handler is put back before the check.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes.add(e) }
        // The callback, recursive over child managers, removes itself on the first fragment view
        // created and dismisses that fragment. So the first tap's dialog closes at once and the
        // second tap's stays. The cast throws if that first view is not an EvaluateDialog.
        a.supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, state: Bundle?) {
                a.supportFragmentManager.unregisterFragmentLifecycleCallbacks(this)
                (f as EvaluateDialog).dismiss() // closed before its labels come
            }
        }, true)
        a.tap(R.id.btn_event)
        a.tap(R.id.btn_event)
        val v = Trips.find<EvaluateDialog>(a)!!.requireView()
        val chips = v.findViewById<RecyclerView>(R.id.rv_chips)
        waitFor("labels") { chips.adapter?.itemCount == 6 }
        Thread.currentThread().uncaughtExceptionHandler = handler
        // Labels arriving for the dismissed dialog must not have thrown.
        assertEquals(listOf<Throwable>(), crashes)
        Trips.clickRow(chips, 1)
        v.findViewById<RatingBar>(R.id.rating_bar).rating = 4f
        v.findViewById<EditText>(R.id.et_content).setText("Nice")
        Trips.click(v, R.id.btn_confirm)
        waitFor("finished") { a.shown(R.id.group_finish) == listOf(true) }
        assertEquals(70, StubServer.orderStatus(id))
        assertEquals("Clean car", Trips.detail(id).userBq)
    }

    @Test
    fun finishedRideSummary() {
        val (a, id) = trip(0, paid(Trips.express()))
        // The comment is posted through the API directly, with two labels, rating 4 and the text
        // "Nice", which the finished panel must then show.
        runBlocking { api.submitComment(CommentModel().apply { orderId = id; bq = "Punctual,Friendly"; userImpression = 4f; userLable = "Nice" }) }
        Trips.move(a, id, 70)
        assertEquals(formatMoneyString(Trips.detail(id).payFee) + "元", a.text(R.id.tv_price_finished))
        assertEquals(2, a.findViewById<RecyclerView>(R.id.rv_labels).adapter!!.itemCount)
        assertEquals(4f, a.findViewById<RatingBar>(R.id.rating_indicator).rating)
        assertEquals("“Nice”", a.text(R.id.tv_comment))
    }
}

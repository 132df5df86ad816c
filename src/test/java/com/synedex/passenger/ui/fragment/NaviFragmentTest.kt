package com.synedex.passenger.ui.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.LatLonPoint
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ui.activity.AddressActivity
import com.synedex.passenger.ui.activity.BrowserActivity
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.activity.Trips
import com.synedex.passenger.ui.dialog.CancelOrderDialog
import com.synedex.passenger.ui.dialog.EvaluateDialog
import com.synedex.passenger.ui.dialog.ModifyItineraryDialog
import com.synedex.passenger.ui.dialog.TravelInfoDialog
import com.quabenix.common.Constants
import com.quabenix.common.formatMoneyString
import com.quabenix.common.model.CommentModel
import com.quabenix.common.model.request.OrderParam
import com.synedex.passenger.NetworkService
import com.synedex.passenger.ui.adapter.CancelReasonsAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class NaviFragmentTest {
    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.login()
    }

    private fun TripActivity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun TripActivity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun TripActivity.tap(id: Int) = findViewById<View>(id).performClick().also { TestSupport.idle() }

    private fun trip(status: Int, id: Int = Trips.express(), page: Int = 0): Pair<TripActivity, Int> {
        val a = Trips.open(page, id)
        TestSupport.waitFor("order") { a.viewModel.orderData.value != null }
        if (status != 0) Trips.move(a, id, status)
        return a to id
    }

    private fun dialed(a: Activity) = Trips.next(a).let { it.action + " " + it.data }

    @Test
    fun rideInProgressShowsPanelOnMap() {
        val (a, id) = trip(0)
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.container) is NaviFragment)
        assertTrue(a.shown(R.id.group_wait))
        assertEquals("正在为您派单", a.text(R.id.tv_hint))
        Trips.move(a, id, 10)
        assertTrue(a.shown(R.id.group_travel))
        assertEquals(Trips.detail(id).driverInfo!!.nickName, a.text(R.id.tv_name))
    }

    @Test
    fun voiceOrderPageShowsSamePanel() {
        val (a, _) = trip(0, page = 3)
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.container) is VoiceFragment)
        assertTrue(a.shown(R.id.group_wait))
    }

    @Test
    fun panelStateFollowsStatus() {
        val (a, id) = trip(0)
        Trips.move(a, id, 10)
        assertTrue(a.shown(R.id.tv_cancel) && !a.shown(R.id.tv_police) && !a.shown(R.id.btn_pay))
        Trips.move(a, id, 20)
        assertTrue(a.shown(R.id.tv_police) && !a.shown(R.id.tv_cancel) && !a.shown(R.id.tv_modify))
        Trips.move(a, id, 50)
        assertTrue(a.shown(R.id.btn_pay) && !a.shown(R.id.btn_event))
        Trips.move(a, id, 60)
        assertTrue(a.shown(R.id.btn_event) && !a.shown(R.id.btn_pay) && !a.shown(R.id.group_finish))
        Trips.move(a, id, 70)
        assertTrue(a.shown(R.id.group_finish) && !a.shown(R.id.btn_event))
        Trips.move(a, id, -1)
        assertTrue(a.shown(R.id.group_cancel) && !a.shown(R.id.group_travel) && a.shown(R.id.tv_info))
    }

    @Test
    fun cancelWithServerReason() {
        val (a, id) = trip(0)
        a.tap(R.id.tv_cancel)
        val d = Trips.find<CancelOrderDialog>(a)!!
        val reasons = d.requireView().findViewById<RecyclerView>(R.id.rv_reasons)
        TestSupport.waitFor("reasons") { reasons.adapter?.itemCount == 5 }
        Trips.clickRow(reasons, 2)
        TestSupport.idle()
        assertEquals("The driver asked me to cancel", (reasons.adapter as CancelReasonsAdapter).checkedReason?.info)
        d.requireView().findViewById<View>(R.id.btn_yes).performClick()
        TestSupport.waitFor("cancelled") { a.shown(R.id.group_cancel) }
        assertEquals(-1, StubServer.orderStatus(id))
    }

    @Test
    fun refusedCancelShowsServerMessage() {
        val (a, id) = trip(20)
        val d = CancelOrderDialog.newInstance(id).apply { show(a.supportFragmentManager, null) }
        var result: Boolean? = null
        d.setOnCancelOrder { result = it }
        TestSupport.idle()
        TestSupport.waitFor("reasons") { d.requireView().findViewById<View>(R.id.btn_yes).isEnabled }
        d.requireView().findViewById<View>(R.id.btn_yes).performClick()
        TestSupport.waitFor("answer") { result != null }
        assertEquals(false, result)
        assertEquals("The trip has started and can no longer be cancelled", ShadowToast.getTextOfLatestToast())
        assertEquals(20, StubServer.orderStatus(id))
    }

    @Test
    fun serviceCallDialsServerNumber() {
        val (a, _) = trip(20)
        a.tap(R.id.tv_service)
        TestSupport.waitFor("dial") { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals("${Intent.ACTION_DIAL} tel:010-6000-0000", dialed(a))
    }

    @Test
    fun driverCanBeCalledOrTexted() {
        val (a, id) = trip(20)
        val phone = Trips.detail(id).driverInfo!!.phone
        a.tap(R.id.btn_phone)
        assertEquals("${Intent.ACTION_DIAL} tel:$phone", dialed(a))
        a.tap(R.id.btn_msg)
        assertEquals("${Intent.ACTION_SENDTO} smsto:$phone", dialed(a))
    }

    @Test
    fun policeButtonDials110() {
        val (a, _) = trip(11)
        a.tap(R.id.tv_police)
        assertEquals("${Intent.ACTION_DIAL} tel:110", dialed(a))
    }

    @Test
    fun travelInfoOpensFromWaitingPanel() {
        val (a, _) = trip(0)
        a.tap(R.id.tv_info)
        assertNotNull(Trips.find<TravelInfoDialog>(a))
    }

    @Test
    fun fareDetailsPageOpens() {
        val (a, id) = trip(50)
        StubServer.markPaid(id)
        Trips.move(a, id, 60)
        a.tap(R.id.tv_detail_finished)
        val next = Trips.next(a)
        assertEquals(BrowserActivity::class.java.name, next.component!!.className)
        val url = next.getStringExtra("url")!!
        assertEquals(Constants.CONSUMER_DETAILS + id, url)
        assertTrue(URL(url).readText().contains("Fare details"))
    }

    @Test
    fun destinationChangeShowsNewPriceAndIsSent() {
        val (a, id) = trip(20, Trips.intercity(carpool = false))
        a.tap(R.id.tv_modify)
        val d = Trips.find<ModifyItineraryDialog>(a)!!
        d.requireView().findViewById<View>(R.id.tv_modified_add).performClick()
        TestSupport.idle()
        val pick = shadowOf(a).nextStartedActivityForResult
        assertEquals(AddressActivity::class.java.name, pick.intent.component!!.className)
        assertEquals(1, pick.intent.getIntExtra(AddressActivity.TYPE_ADDRESS, -1))
        val poi = PoiInfo(city = "Tianjin", title = "Tianjin Station", latLonPoint = LatLonPoint(39.1362, 117.2100), cityCode = "022", adCode = "120102")
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putExtra(AddressActivity.RESULT_POI_INFO, poi))
        val price = d.requireView().findViewById<TextView>(R.id.tv_modified_price)
        TestSupport.waitFor("price") { price.text.contains(".") }
        d.requireView().rootView.findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.waitFor("sent") { !d.isAdded }
        assertEquals("Tianjin Station", Trips.detail(id).endLocation)
    }

    @Test
    fun ratingTheDriverFinishesTheOrder() {
        val (a, id) = trip(50)
        StubServer.markPaid(id)
        Trips.move(a, id, 60)
        a.tap(R.id.btn_event)
        val d = Trips.find<EvaluateDialog>(a)!!
        val v = d.requireView()
        val chips = v.findViewById<RecyclerView>(R.id.rv_chips)
        TestSupport.waitFor("labels") { chips.adapter?.itemCount == 6 }
        Trips.clickRow(chips, 1)
        v.findViewById<RatingBar>(R.id.rating_bar).rating = 4f
        v.findViewById<EditText>(R.id.et_content).setText("Nice ride")
        v.rootView.findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.waitFor("finished") { a.shown(R.id.group_finish) }
        assertEquals(70, StubServer.orderStatus(id))
        assertEquals("Clean car", Trips.detail(id).userBq)
    }

    @Test
    fun finishedRideSummary() {
        fun rated(id: Int) = id.also {
            StubServer.setOrderStatus(id, 50)
            StubServer.markPaid(id)
            runBlocking { NetworkService.api.submitComment(CommentModel().apply { orderId = id; bq = "Punctual,Friendly"; userImpression = 4f; userLable = "Nice" }) }
        }
        val (a, id) = trip(70, rated(Trips.express()))
        assertTrue(a.shown(R.id.group_finish))
        assertEquals(formatMoneyString(Trips.detail(id).payFee) + "元", a.text(R.id.tv_price_finished))
        assertEquals(2, a.findViewById<RecyclerView>(R.id.rv_labels).adapter!!.itemCount)
        assertEquals(4f, a.findViewById<RatingBar>(R.id.rating_indicator).rating)
        assertEquals("“Nice”", a.text(R.id.tv_comment))
        val taxi = runBlocking { NetworkService.api.createTaxiOrder(OrderParam(5, "010").apply { startPoint = Trips.TAM; endPoint = "39.99,116.31" }) }.data.id
        val (b, _) = trip(70, rated(taxi))
        assertEquals("线下付款", b.text(R.id.tv_price_finished))
        assertTrue(!b.shown(R.id.tv_detail_finished))
    }
}

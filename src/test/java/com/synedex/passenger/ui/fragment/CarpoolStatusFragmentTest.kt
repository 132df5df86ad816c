package com.synedex.passenger.ui.fragment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.share.android.api.JShareInterface
import com.alipay.sdk.app.PayTask
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.activity.Trips
import com.synedex.passenger.ui.dialog.CancelOrderDialog
import com.synedex.passenger.ui.dialog.PaymentDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class CarpoolStatusFragmentTest {
    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.login()
    }

    @After
    fun tearDown() {
        PayTask.testResultStatus = "6001"
    }

    private fun TripActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun carpool(): Pair<TripActivity, Int> {
        val id = Trips.intercity(carpool = true)
        val a = Trips.open(1, id)
        TestSupport.waitFor("order") { a.viewModel.orderData.value != null }
        return a to id
    }

    private fun menu(a: TripActivity, item: Int) {
        a.findViewById<View>(R.id.btn_more).performClick()
        TestSupport.idle()
        val p = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(p).onMenuItemClickListener.onMenuItemClick(p.menu.findItem(item))
        TestSupport.idle()
    }

    @Test
    fun carpoolPageShowsDepositDueSeatsAndSwitchesOnDriver() {
        val (a, id) = carpool()
        assertEquals(a.getString(R.string.order_wait_pay), a.text(R.id.tv_state))
        assertEquals("Beijing", a.text(R.id.tv_from))
        assertEquals("Tianjin", a.text(R.id.tv_to))
        TestSupport.waitFor("countdown") { a.text(R.id.tv_countdown).isNotEmpty() }
        val seats = a.findViewById<RecyclerView>(R.id.rv_seats)
        TestSupport.waitFor("seats") { seats.adapter?.itemCount == 6 }
        Trips.move(a, id, 10)
        assertTrue(a.supportFragmentManager.findFragmentById(R.id.container) is NaviFragment)
    }

    @Test
    fun depositStaysDueUntilPaid() {
        val (a, id) = carpool()
        fun pay() {
            a.findViewById<View>(R.id.ll_pay).performClick()
            TestSupport.idle()
            val d = Trips.find<PaymentDialog>(a)!!
            assertTrue(d.requireView().findViewById<TextView>(R.id.tv_price).text.startsWith("%.2f".format(Trips.detail(id).prePayFee / 100f)))
            d.requireView().findViewById<View>(R.id.btn_confirm).performClick()
            TestSupport.waitFor("closed") { !d.isAdded }
        }
        pay()
        TestSupport.waitFor("alipay") { StubServer.orderStatus(id) == -4 && a.text(R.id.tv_state) == a.getString(R.string.order_wait_pay) }
        PayTask.testResultStatus = "9000"
        pay()
        TestSupport.waitFor("carpooling") { a.text(R.id.tv_state) == a.getString(R.string.carpooling) }
        assertTrue(StubServer.markPaid(id))
        assertEquals(1, StubServer.orderStatus(id))
    }

    @Test
    fun shareInvitesToTheCarpool() {
        val (a, id) = carpool()
        StubServer.markPaid(id)
        Trips.move(a, id, 1)
        a.findViewById<View>(R.id.btn_share).performClick()
        TestSupport.idle()
        val p = JShareInterface.lastShareParams
        assertEquals("pages/index/index?orderId=$id", p.miniProgramPath)
        assertEquals("一起拼车吧", p.title)
        assertNotNull(p.imageData)
    }

    @Test
    fun cancelFromMenu() {
        val (a, id) = carpool()
        menu(a, R.id.item_cancel)
        val d = Trips.find<CancelOrderDialog>(a)!!
        TestSupport.waitFor("reasons") { d.requireView().findViewById<View>(R.id.btn_yes).isEnabled }
        d.requireView().findViewById<View>(R.id.btn_yes).performClick()
        TestSupport.waitFor("cancelled") { a.text(R.id.tv_state) == a.getString(R.string.order_cancelled) }
        assertEquals(a.getString(R.string.hint_active_cancellation), a.text(R.id.tv_desc))
        assertEquals(-1, StubServer.orderStatus(id))
    }

    @Test
    fun serviceFromMenuDials() {
        val (a, _) = carpool()
        menu(a, R.id.item_service)
        TestSupport.waitFor("dial") { shadowOf(a).peekNextStartedActivity() != null }
        val dial = Trips.next(a)
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:010-6000-0000", dial.data.toString())
    }
}

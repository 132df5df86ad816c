/*
 * Checks the intercity carpool status page and the chartered booking page in TripActivity against
 * the stub server. Each trip is created on the server, then opened on a given page. Status changes
 * are pushed with Trips.move, and the screen is read back through text and page. Payments go
 * through PaymentDialog with a stubbed Alipay status. Shares are read from the last parameters
 * JShareInterface recorded.
 */
package com.synedex.passenger.ui.fragment

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.jiguang.share.android.api.JShareInterface
import com.alipay.sdk.app.PayTask
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport.waitFor
import com.synedex.passenger.ui.activity.*
import com.synedex.passenger.ui.activity.Trips.page
import com.synedex.passenger.ui.activity.Trips.tap
import com.synedex.passenger.ui.activity.Trips.text
import com.synedex.passenger.ui.dialog.PaymentDialog
import org.junit.*
import org.junit.Assert.*
import stubserver.StubServer

class CarpoolStatusFragmentTest : TripTest() {
    /**
     * Creates an intercity carpool order and opens it on page 1, returning the activity and the
     * order id.
     */
    private fun carpool() = Trips.intercity(carpool = true).let { Trips.open(1, it) to it }

    private fun pay(a: TripActivity) {
        val d = Trips.find<PaymentDialog>(a)!!
        Trips.click(d.view, R.id.btn_confirm)
        // isAdded turns false once the dialog is dismissed after the payment result.
        waitFor("closed") { !d.isAdded }
    }

    @Test
    fun carpoolPageShowsDepositDueSeatsAndSwitchesOnDriver() {
        val (a, id) = carpool()
        assertEquals(listOf(a.getString(R.string.order_wait_pay), "Beijing", "Tianjin"), listOf(R.id.tv_state, R.id.tv_from, R.id.tv_to).map { a.text(it) })
        waitFor("countdown") { a.text(R.id.tv_countdown).isNotEmpty() }
        val seats = a.findViewById<RecyclerView>(R.id.rv_seats)
        // The seat list fills asynchronously with six rows; moving the order to status 10 then
        // switches the page to NaviFragment.
        waitFor("seats") { seats.adapter?.itemCount == 6 }
        Trips.move(a, id, 10)
        assertTrue(a.page() is NaviFragment)
    }

    @Test
    fun depositStaysDueUntilPaid() {
        val (a, id) = carpool()
        a.tap(R.id.ll_pay)
        val price = Trips.find<PaymentDialog>(a)!!.requireView().findViewById<TextView>(R.id.tv_price).text
        // The dialog charges prePayFee divided by 100, so 3000 would show "30.00 yuan".
        assertEquals("%.2f yuan".format(Trips.detail(id).prePayFee / 100f), price.toString())
        PayTask.testResultStatus = "9000"
        pay(a)
        waitFor("carpooling") { a.text(R.id.tv_state) == a.getString(R.string.carpooling) }
        // markPaid must return true after the app's payment has gone through.
        assertTrue(StubServer.markPaid(id))
    }

    @Test
    fun shareInvitesToTheCarpool() {
        val (a, id) = carpool()
        // The order is marked paid and moved to status 1 before sharing.
        StubServer.markPaid(id)
        Trips.move(a, id, 1)
        a.tap(R.id.btn_share)
        val p = JShareInterface.lastShareParams
        // The share points at a mini program page carrying the order id, with a fixed title and an
        // image.
        assertEquals(listOf("pages/index/index?orderId=$id", "一起拼车吧"), listOf(p.miniProgramPath, p.title))
        assertNotNull(p.imageData)
    }

    @Test
    fun charteredBookingIsPaidThenFollowed() {
        // A chartered order opens on page 2, where the five fields show car type, seats, hours,
        // price and unit rate from the stub order.
        val id = Trips.chartered()
        val a = Trips.open(2, id)
        assertEquals(listOf("Sedan (5 seats)", "可坐4人", "预约用车2小时", "120.00元", "60.00元/小时（含30公里）"),
            listOf(R.id.tv_type, R.id.tv_seat, R.id.tv_hours, R.id.tv_money, R.id.tv_unit).map { a.text(it) })
        a.tap(R.id.btn_pay)
        PayTask.testResultStatus = "9000"
        pay(a)
        // After payment the page switches to NaviFragment.
        waitFor("page 0") { a.page() is NaviFragment }
    }
}

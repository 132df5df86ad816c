package com.synedex.passenger.ui.fragment

import android.view.View
import android.widget.TextView
import com.alipay.sdk.app.PayTask
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.activity.Trips
import com.synedex.passenger.ui.dialog.CancelOrderDialog
import com.synedex.passenger.ui.dialog.PaymentDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class CharteredStatusFragmentTest {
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
    private fun TripActivity.page() = supportFragmentManager.findFragmentById(R.id.container)

    private fun chartered(): Pair<TripActivity, Int> {
        val id = Trips.chartered()
        val a = Trips.open(2, id)
        TestSupport.waitFor("order") { a.text(R.id.tv_money).isNotEmpty() }
        return a to id
    }

    @Test
    fun charteredBookingIsPaidThenFollowed() {
        val (a, id) = chartered()
        assertTrue(a.page() is CharteredStatusFragment)
        assertEquals("Sedan (5 seats)", a.text(R.id.tv_type))
        assertEquals("预约用车2小时", a.text(R.id.tv_hours))
        assertEquals("120.00元", a.text(R.id.tv_money))
        assertEquals("60.00元/小时（含30公里）", a.text(R.id.tv_unit))
        a.findViewById<View>(R.id.btn_pay).performClick()
        TestSupport.idle()
        PayTask.testResultStatus = "9000"
        Trips.find<PaymentDialog>(a)!!.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.waitFor("page 0") { a.page() is NaviFragment }
        assertTrue(StubServer.markPaid(id))
    }

    @Test
    fun cancelLeadsToTripPage() {
        val (a, id) = chartered()
        a.findViewById<View>(R.id.btn_cancel).performClick()
        TestSupport.idle()
        val d = Trips.find<CancelOrderDialog>(a)!!
        TestSupport.waitFor("reasons") { d.requireView().findViewById<View>(R.id.btn_yes).isEnabled }
        d.requireView().findViewById<View>(R.id.btn_yes).performClick()
        TestSupport.waitFor("page 0") { a.page() is NaviFragment }
        assertEquals(-1, StubServer.orderStatus(id))
    }
}

/*
 * Tests PaymentDialog against the stub server through a trip screen opened by the TripTest and
 * Trips helpers. Each test reaches a fare-due trip, opens the dialog from the pay button and waits
 * for the coupon row to load. It then picks a payment method and confirms. Outcomes are read from
 * the "pay_result" LiveEventBus channel, which observe collects into results before any test body
 * runs, so assertions compare the whole ordered sequence of posted codes. Alipay and PayPal
 * outcomes are steered by test hooks on PayTask and PayPal. WeChat outcomes arrive through
 * WXPayEntryActivity.
 */
package com.synedex.passenger.ui.dialog

import android.os.Bundle
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.braintreepayments.api.PayPal
import com.jeremyliao.liveeventbus.LiveEventBus
import com.synedex.passenger.NetworkService.api
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.TestSupport.waitFor
import com.synedex.passenger.ui.activity.*
import com.synedex.passenger.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

class PaymentDialogTest : TripTest() {
    /**
     * Every value posted on pay_result during one test, in order; JUnit makes a fresh instance per
     * test, so it starts empty.
     */
    private val results = mutableListOf<Int>()

    @Before
    fun observe() {
        LiveEventBus.get("pay_result", Int::class.javaObjectType).observeForever { results.add(it) }
    }

    /**
     * Creates an express trip and opens its screen on page 0. It then moves the trip to status 50
     * and returns the activity paired with the order id.
     */
    private fun fareDue() = Trips.express().let { id -> Trips.open(0, id).also { Trips.move(it, id, 50) } to id }

    private fun dialog(a: TripActivity): PaymentDialog {
        Trips.click(a.window.decorView, R.id.btn_pay)
        val d = Trips.find<PaymentDialog>(a)!!
        // The coupon row is filled after a network call; it counts as ready once it has either
        // text or a hint.
        waitFor("coupons") { d.text(R.id.tv_coupon).isNotEmpty() || d.view(R.id.tv_coupon).hint != null }
        return d
    }

    private fun PaymentDialog.view(id: Int) = requireView().findViewById<TextView>(id)
    private fun PaymentDialog.text(id: Int) = view(id).text.toString()

    /**
     * Checks the radio button for method, then presses confirm on the dialog's root view.
     */
    private fun PaymentDialog.confirm(method: Int) {
        requireView().findViewById<RadioGroup>(R.id.rg_pay).check(method)
        Trips.click(view, R.id.btn_confirm)
    }

    @Test
    fun fareIsPaidWithCouponThroughAlipay() {
        // Claims two coupons before the trip exists; the hint check below expects exactly one of
        // them to be offered as available.
        runBlocking { api.getCoupons(1); api.getCoupons(3) }
        val (a, id) = fareDue()
        val fee = Trips.detail(id).totalFee
        val d = dialog(a)
        assertEquals(a.getString(R.string.available_coupons).format(1), d.view(R.id.tv_coupon).hint)
        Trips.click(d.view, R.id.tv_coupon)
        val picker = Trips.find<CouponsPicker>(a)!!
        Trips.clickRow(picker.requireView().findViewById<RecyclerView>(R.id.rv_coupons), 0)
        Trips.click(picker.view, R.id.btn_confirm)
        // Picking the first coupon shows its title and discount, and the price drops by 500: a fee
        // of 2350 would show "18.50 yuan".
        assertEquals("5 yuan off any trip(抵5.00元)", d.text(R.id.tv_coupon))
        assertEquals("%.2f yuan".format((fee - 500) / 100f), d.text(R.id.tv_price))
        // With this stubbed Alipay status the dialog posts 0. paymentBranches, which does not set
        // it, gets 1 instead.
        PayTask.testResultStatus = "9000"
        d.confirm(R.id.rb_alipay)
        waitFor("paid") { results == listOf(0) }
        // The server records the fee less the coupon as the amount paid.
        assertEquals(fee - 500, Trips.detail(id).payFee)
        // markPaid must return true before the trip is moved to 60 and the event button is
        // expected.
        assertTrue(StubServer.markPaid(id))
        Trips.move(a, id, 60)
        assertTrue(a.findViewById<TextView>(R.id.btn_event).isShown)
    }

    @Test
    fun paymentBranches() {
        val (a, id) = fareDue()
        val d = dialog(a)
        assertEquals(a.getString(R.string.no_coupons_available), d.text(R.id.tv_coupon))
        // No coupons are claimed, so the row shows the no-coupons text; Alipay with no stubbed
        // status posts 1.
        d.confirm(R.id.rb_alipay)
        waitFor("alipay") { results == listOf(1) }
        // PayPal without a nonce closes the dialog and posts nothing, so results still holds only
        // the 1.
        dialog(a).confirm(R.id.rb_paypal)
        waitFor("paypal cancelled") { Trips.find<PaymentDialog>(a) == null }
        // With a nonce set, the next PayPal attempt posts 0. The order is still at status 50, with
        // the pay button shown.
        PayPal.testNonce = "nonce-1"
        dialog(a).confirm(R.id.rb_paypal)
        waitFor("nonce sent") { results == listOf(1, 0) }
        assertEquals(50, StubServer.orderStatus(id))
        assertTrue(a.findViewById<TextView>(R.id.btn_pay).isShown)
    }

    @Test
    fun wechatResultArrivesThroughEntryActivity() {
        val (a, _) = fareDue()
        dialog(a).confirm(R.id.rb_wechat)
        waitFor("closed") { Trips.find<PaymentDialog>(a) == null }
        val app = RuntimeEnvironment.getApplication()
        // Two WeChat responses are delivered in turn, errCode -2 then 0, and the test expects them
        // to arrive on pay_result as 1 then 0.
        for (code in listOf(-2, 0)) {
            MMessageActV2.send(app, MMessageActV2.Args().apply {
                targetPkgName = app.packageName
                targetClassName = WXPayEntryActivity::class.java.name
                // toBundle writes the PayResp fields, errCode among them, into the bundle that is
                // sent to the entry activity named just above.
                bundle = Bundle().also { PayResp().apply { errCode = code }.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
            })
            // The send starts an activity, which Robolectric only records. That intent is taken
            // back with nextStartedActivity and used to create WXPayEntryActivity, so it handles
            // the response.
            Robolectric.buildActivity(WXPayEntryActivity::class.java, shadowOf(app).nextStartedActivity).create()
            TestSupport.idle()
        }
        assertEquals(listOf(1, 0), results)
    }
}

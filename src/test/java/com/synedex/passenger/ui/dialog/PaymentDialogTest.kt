package com.synedex.passenger.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.braintreepayments.api.PayPal
import com.jeremyliao.liveeventbus.LiveEventBus
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.activity.Trips
import com.synedex.passenger.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelpay.PayResp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class PaymentDialogTest {
    private val results = mutableListOf<Int>()

    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.login()
        LiveEventBus.get("pay_result", Int::class.javaObjectType).observeForever { results.add(it) }
    }

    @After
    fun tearDown() {
        PayTask.testResultStatus = "6001"
        PayPal.testNonce = null
    }

    /** An express ride that is over and waits for its fare, on the trip page. */
    private fun fareDue(): Triple<TripActivity, Int, Int> {
        val id = Trips.express()
        val a = Trips.open(0, id)
        TestSupport.waitFor("order") { a.viewModel.orderData.value != null }
        Trips.move(a, id, 50)
        return Triple(a, id, Trips.detail(id).totalFee)
    }

    private fun dialog(a: TripActivity): PaymentDialog {
        a.findViewById<View>(R.id.btn_pay).performClick()
        TestSupport.idle()
        val d = Trips.find<PaymentDialog>(a)!!
        TestSupport.waitFor("coupons") { d.view(R.id.tv_coupon).let { it.text.isNotEmpty() || it.hint != null } }
        return d
    }

    private fun PaymentDialog.view(id: Int) = requireView().findViewById<TextView>(id)

    private fun PaymentDialog.confirm(method: Int) {
        requireView().findViewById<RadioGroup>(R.id.rg_pay).check(method)
        requireView().findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.idle()
    }

    @Test
    fun fareIsPaidWithCouponThroughAlipay() {
        runBlocking { NetworkService.api.getCoupons(1); NetworkService.api.getCoupons(3) }
        val (a, id, fee) = fareDue()
        val d = dialog(a)
        assertEquals(a.getString(R.string.available_coupons).format(1), d.view(R.id.tv_coupon).hint)
        d.view(R.id.tv_coupon).performClick()
        TestSupport.idle()
        val picker = Trips.find<CouponsPicker>(a)!!
        Trips.clickRow(picker.requireView().findViewById<RecyclerView>(R.id.rv_coupons), 0)
        picker.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.idle()
        assertEquals("5 yuan off any trip(抵5.00元)", d.view(R.id.tv_coupon).text.toString())
        assertEquals("%.2f yuan".format((fee - 500) / 100f), d.view(R.id.tv_price).text.toString())
        PayTask.testResultStatus = "9000"
        d.confirm(R.id.rb_alipay)
        TestSupport.waitFor("paid") { results == listOf(0) }
        assertEquals(fee - 500, Trips.detail(id).payFee)
        assertTrue(StubServer.markPaid(id))
        Trips.move(a, id, 60)
        assertTrue(a.findViewById<View>(R.id.btn_event).isShown)
    }

    @Test
    fun unpaidAnswersLeaveTheFareDue() {
        val (a, id, _) = fareDue()
        val d = dialog(a)
        assertEquals(a.getString(R.string.no_coupons_available), d.view(R.id.tv_coupon).text.toString())
        d.confirm(R.id.rb_alipay)
        TestSupport.waitFor("alipay") { results == listOf(1) }
        dialog(a).confirm(R.id.rb_paypal)
        TestSupport.waitFor("paypal cancelled") { Trips.find<PaymentDialog>(a) == null }
        PayPal.testNonce = "nonce-1"
        dialog(a).confirm(R.id.rb_paypal)
        TestSupport.waitFor("nonce sent") { results.size == 2 }
        assertEquals(listOf(1, 0), results)
        assertEquals(50, StubServer.orderStatus(id))
        assertTrue(a.findViewById<View>(R.id.btn_pay).isShown)
    }

    @Test
    fun wechatResultArrivesThroughEntryActivity() {
        val (a, _, _) = fareDue()
        dialog(a).confirm(R.id.rb_wechat)
        TestSupport.waitFor("closed") { Trips.find<PaymentDialog>(a) == null }
        fun answer(code: Int) {
            val app = RuntimeEnvironment.getApplication()
            MMessageActV2.send(app, MMessageActV2.Args().apply {
                targetPkgName = app.packageName
                targetClassName = WXPayEntryActivity::class.java.name
                bundle = Bundle().also { PayResp().apply { errCode = code }.toBundle(it); it.putString("wx_token_key", "com.tencent.mm.openapi.token") }
            })
            val intent: Intent = shadowOf(app).nextStartedActivity
            val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java, intent).create().get()
            TestSupport.idle()
            assertTrue(entry.isFinishing)
        }
        answer(-2)
        answer(0)
        assertEquals(listOf(1, 0), results)
    }
}

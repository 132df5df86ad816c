package com.synedex.passenger.ui.fragment

import android.content.Intent
import android.widget.Button
import androidx.navigation.fragment.NavHostFragment
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.domain.JoinHitchOrderParams
import com.synedex.passenger.service.SocketService
import com.synedex.passenger.ui.activity.HitchActivity
import com.synedex.passenger.ui.dialog.CancelOrderDialog
import com.synedex.passenger.ui.dialog.ResultDialog
import com.synedex.passenger.ui.fragment.Home.click
import com.synedex.passenger.ui.fragment.Home.dialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HitchOrderFragmentTest {
    @Before
    fun setUp() = TestSupport.freshServer()

    private fun HitchActivity.page() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.first()

    @Test
    fun joinHitchTripOpensOrder() {
        val hitch = Robolectric.buildActivity(HitchActivity::class.java, HitchFragmentTest.search()).setup().get()
        val list = hitch.page() as HitchListFragment
        TestSupport.waitFor("trips") { (list.binding.rvList.adapter?.itemCount ?: 0) > 0 }
        Home.clickItem(list.binding.rvList, 0, R.id.btn_carpool)
        click(list.childFragmentManager.dialog<ResultDialog>().requireView().findViewById(R.id.btn_confirm))
        TestSupport.waitFor("order page") { hitch.page() is HitchOrderFragment }
        val id = StubServer.latestOrderId("8613800000001")!!
        assertEquals(id, hitch.page().requireArguments().getInt("orderId"))
        assertEquals(-4, StubServer.orderStatus(id))
    }

    private fun order(): Int {
        TestSupport.login()
        return runBlocking {
            NetworkService.api.joinHitchOrder(JoinHitchOrderParams(501, 2, "Guomao", "Heping", 103, 201,
                "39.9086,116.4603", "39.1172,117.1951", System.currentTimeMillis()))
        }.data.orderId
    }

    private fun open(id: Int): Pair<HitchActivity, HitchOrderFragment> {
        val hitch = Robolectric.buildActivity(HitchActivity::class.java,
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), HitchActivity::class.java).putExtra("orderId", id)).setup().get()
        val f = hitch.page() as HitchOrderFragment
        TestSupport.waitFor("order") { f.binding.tvNum.text.isNotEmpty() }
        return hitch to f
    }

    @Test
    fun followHitchOrderRefreshesOnPushAndDials() {
        val id = order()
        Robolectric.setupService(SocketService::class.java)
        val (hitch, f) = open(id)
        assertEquals("2人", f.binding.tvNum.text.toString())
        assertEquals("取消订单", f.binding.button1.text.toString())
        TestSupport.waitFor("push") { StubServer.setOrderStatus(id, 1); TestSupport.idle(); f.binding.button1.text == "回到首页" }
        shadowOf(hitch).clickMenuItem(R.id.menu_service)
        val dial = Home.started(hitch, Intent.ACTION_DIAL)
        assertEquals("tel:010-6000-0000", dial.data.toString())
    }

    @Test
    fun cancelHitchOrderClosesOnlyWhenServerCancels() {
        val id = order()
        val (hitch, f) = open(id)
        click(f.binding.button1)
        val d = f.childFragmentManager.dialog<CancelOrderDialog>()
        val yes = d.requireView().findViewById<Button>(R.id.btn_yes)
        TestSupport.waitFor("reasons") { yes.isEnabled }
        StubServer.setOrderStatus(id, 60)
        click(yes)
        TestSupport.waitFor("refused") { TestSupport.idle(); org.robolectric.shadows.ShadowToast.getLatestToast() != null }
        assertTrue(!hitch.isFinishing)
        StubServer.setOrderStatus(id, -4)
        click(yes)
        TestSupport.waitFor("cancelled") { hitch.isFinishing }
        assertTrue(StubServer.orderStatus(id)!! < 0 && StubServer.orderStatus(id) != -4)
    }
}

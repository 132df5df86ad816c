/*
 * Follows a hitch order in HitchActivity after it is joined, against the stub server. One test
 * joins through the search and list pages. open instead joins through the API and launches
 * HitchActivity with the order id. The order page reacts to status changes pushed over
 * SocketService, so tests set a status on the stub and wait for the buttons to change. Cancelling
 * goes through CancelOrderDialog and closes the activity only at the status the stub accepts.
 */
package com.synedex.passenger.ui.fragment

import com.synedex.passenger.TestSupport.waitFor
import android.content.Intent
import android.widget.*
import com.synedex.passenger.*
import com.synedex.passenger.domain.JoinHitchOrderParams
import com.synedex.passenger.service.SocketService
import com.synedex.passenger.ui.activity.HitchActivity
import com.synedex.passenger.ui.dialog.*
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HitchOrderFragmentTest {
    @Before
    fun setUp() = TestSupport.freshServer()

    @Test
    fun joinHitchTripOpensOrder() {
        // Reuses HitchFragmentTest.search, so the activity starts on the driver list.
        val hitch = Robolectric.buildActivity(HitchActivity::class.java, HitchFragmentTest.search()).setup().get()
        val list = hitch.page() as HitchListFragment
        waitFor("trips") { (list.binding.rvList.adapter?.itemCount ?: 0) > 0 }
        clickItem(list.binding.rvList, 0, R.id.btn_carpool)
        // Joining asks for confirmation in a ResultDialog before the order page opens.
        click(list.dialog<ResultDialog>().findViewById(R.id.btn_confirm))
        waitFor("order page") { hitch.page() is HitchOrderFragment }
        // The joined order must be at status -4 on the stub.
        assertEquals(-4, StubServer.orderStatus(hitch.page().requireArguments().getInt("orderId")))
    }

    /** A joined hitch trip for 2, opened as the order list does. */
    private fun open(): Pair<HitchActivity, HitchOrderFragment> {
        TestSupport.login()
        val id = runBlocking {
            // The 2 is the passenger count the page later shows as tvNum. 103 and 201 are the
            // start and end area ids used in the hitch tab tests.
            NetworkService.api.joinHitchOrder(JoinHitchOrderParams(501, 2, "Guomao", "Heping", 103, 201,
                "39.9086,116.4603", "39.1172,117.1951", System.currentTimeMillis()))
        }.data.orderId
        val hitch = Robolectric.buildActivity(HitchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), HitchActivity::class.java).putExtra("orderId", id)).setup().get()
        val f = hitch.page() as HitchOrderFragment
        // tvNum fills once the order detail loads.
        waitFor("order") { f.binding.tvNum.text.isNotEmpty() }
        return hitch to f
    }

    @Test
    fun followHitchOrderOnPushRateAndDial() {
        val (hitch, f) = open()
        // Starting the socket service lets status pushes reach the page.
        Robolectric.setupService(SocketService::class.java)
        val id = f.requireArguments().getInt("orderId")
        assertEquals("2人", f.binding.tvNum.text.toString())
        assertEquals("取消订单", f.binding.button1.text.toString())
        // resent until the socket is up
        fun push(status: Int, button2: String) =
            waitFor("push") { StubServer.setOrderStatus(id, status); TestSupport.idle(); f.binding.button2.text == button2 }
        push(1, "行程中")
        // Status 60 turns button2 into the rating action; after a 5-star rating the stub holds
        // status 70.
        push(60, "评价司机")
        click(f.binding.button2)
        f.dialog<EvaluateDialog>().run {
            findViewById<RatingBar>(R.id.rating_bar).rating = 5f
            click(findViewById(R.id.btn_confirm))
        }
        waitFor("rated") { f.binding.button2.text == "已评价" }
        assertEquals(70, StubServer.orderStatus(id))
        // The service menu item must start a dial intent for the stub's service number.
        org.robolectric.Shadows.shadowOf(hitch).clickMenuItem(R.id.menu_service)
        assertEquals("tel:010-6000-0000", started(hitch) { it.action == Intent.ACTION_DIAL }.data.toString())
    }

    @Test
    fun cancelClosesOnlyWhenTheServerCancels() {
        val (hitch, f) = open()
        val id = f.requireArguments().getInt("orderId")
        click(f.binding.button1)
        // The yes button stays disabled until the cancel reasons load.
        val yes = f.dialog<CancelOrderDialog>().findViewById<Button>(R.id.btn_yes)
        waitFor("reasons") { yes.isEnabled }
        // While the stub holds status 60 the cancel is refused with a toast and the activity stays
        // open.
        StubServer.setOrderStatus(id, 60)
        click(yes)
        waitFor("refused") { ShadowToast.getLatestToast() != null }
        assertFalse(hitch.isFinishing)
        // Back at -4 the cancel goes through, the stub moves the order to -1 and the activity
        // finishes.
        StubServer.setOrderStatus(id, -4)
        click(yes)
        waitFor("cancelled") { hitch.isFinishing }
        assertEquals(-1, StubServer.orderStatus(id))
    }
}

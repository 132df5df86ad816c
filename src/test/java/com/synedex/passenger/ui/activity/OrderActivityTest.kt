/*
 * Checks how the order list and the home screen route a passenger to trip pages, against a fresh
 * test server with a logged-in user. Trips creates express, intercity and chartered orders through
 * blocking API calls. It also changes an order's status on the server and pushes a socket message
 * so an open TripActivity reloads, and it provides lookups through nested fragments plus click
 * helpers. TripTest prepares the server, the permission and the login before each test and resets
 * the payment test hooks afterwards. OrderActivityTest compares started intents through a compact
 * "Class page orderId" string.
 */
package com.synedex.passenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.*
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.braintreepayments.api.PayPal
import com.google.gson.Gson
import com.quabenix.common.model.OrderInfo
import com.quabenix.common.model.request.*
import com.quabenix.socket.Message
import com.quabenix.socket.netty.MessageManager
import com.synedex.passenger.NetworkService.api
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.TestSupport.waitFor
import com.synedex.passenger.ui.adapter.OrderAdapter
import com.synedex.passenger.ui.dialog.BottomAlertDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

internal object Trips {
    const val TAM = "39.9087,116.3975"
    /**
     * One day (86,400,000 ms) after the current time, used as the departure time of intercity and
     * chartered orders.
     */
    private val later get() = System.currentTimeMillis() + 86_400_000

    fun express() = runBlocking {
        api.createExpressOrder(OrderParam(1, "010").apply { startPoint = TAM; endPoint = "39.9834,116.3162" })
    }.data.id

    fun intercity(carpool: Boolean) = runBlocking {
        api.createIntercityOrder(OrderParams(11, if (carpool) 1 else 0, "Beijing", TAM, "Tianjin", "39.1256,117.1902", "010", "022", null, null, 1, later))
    }.data.orderId

    fun chartered() = runBlocking { api.createCharteredOrder(CharteredOrderParam(31, "010", null, "Tiananmen", TAM, 2, later)) }.data.id

    fun detail(id: Int): OrderInfo = runBlocking { api.queryOrderDetail(id) }.data

    /**
     * Opens TripActivity on the given page and order, and returns only once the view model holds
     * the order.
     */
    fun open(page: Int, id: Int): TripActivity = Robolectric.buildActivity(TripActivity::class.java,
        Intent().putExtra("page", page).putExtra("orderId", id)).setup().get()
            .also { a -> waitFor("order") { a.viewModel.orderData.value != null } }

    fun move(a: TripActivity, id: Int, status: Int) {
        // The status is set on the server before the message is dispatched, so the reload the
        // message triggers already reads the new status.
        StubServer.setOrderStatus(id, status)
        MessageManager.instance.dispatch(Gson().fromJson("{\"event\":1,\"body\":{\"orderId\":$id}}", Message::class.java))
        waitFor("status $status") { a.viewModel.orderData.value?.status == status }
    }

    fun TripActivity.page() = supportFragmentManager.findFragmentById(R.id.container)
    fun next(a: Activity): Intent = shadowOf(a).nextStartedActivity

    /**
     * Depth-first: each fragment is followed by all of its children at any depth, so dialogs shown
     * from child managers are found too.
     */
    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    inline fun <reified T : Fragment> find(a: FragmentActivity) = all(a.supportFragmentManager).filterIsInstance<T>().firstOrNull()

    /**
     * Gives one Boolean per id, in the order the ids are passed.
     */
    fun Activity.shown(vararg ids: Int) = ids.map { findViewById<View>(it).visibility == View.VISIBLE }
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.tap(id: Int) = click(window.decorView, id)
    fun click(v: View?, id: Int) = v!!.findViewById<View>(id).performClick().also { TestSupport.idle() }

    fun clickRow(rv: RecyclerView, pos: Int) {
        // A list that has never been laid out has no view holders, so it is measured and laid out
        // at exactly 2000 by 2000 px first. Only rows inside those 2000 px can be clicked.
        val spec = View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY)
        rv.measure(spec, spec)
        rv.layout(0, 0, 2000, 2000)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
        TestSupport.idle()
    }
}

/** Fresh server, logged-in user; billing stand-ins back to unpaid after each test. */
@RunWith(RobolectricTestRunner::class)
abstract class TripTest {
    @Before
    fun start() {
        TestSupport.freshServer()
        TestSupport.grantLocation()
        TestSupport.login()
    }

    @After
    fun end() {
        PayTask.testResultStatus = "6001"
        PayPal.testNonce = null
    }
}

class OrderActivityTest : TripTest() {
    private fun orders() = Robolectric.buildActivity(OrderActivity::class.java).setup().get()
    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * For example, an intent for TripActivity with page 0 and orderId 7 becomes "TripActivity 0
     * 7"; a missing extra shows as -1.
     */
    private fun Intent.dest() = "${component!!.className.substringAfterLast('.')} ${getIntExtra("page", -1)} ${getIntExtra("orderId", -1)}"

    @Test
    fun drawerOrderItemShowsUnfinishedAndFinishedLists() {
        Trips.express()
        // Two express orders are created and one is set to 70; the test expects one row in each
        // list.
        StubServer.setOrderStatus(Trips.express(), 70)
        val m = main()
        Trips.click(m.binding.menu.root, R.id.fl_order)
        // The drawer's order item must start OrderActivity with neither extra.
        assertEquals("OrderActivity -1 -1", Trips.next(m).dest())
        val a = orders()
        waitFor("lists") { a.binding.rvUnfinishedOrders.adapter?.itemCount == 1 && a.binding.rvFinishedOrders.adapter?.itemCount == 1 }
        assertTrue(a.binding.tvUnfinished.isShown && a.binding.tvFinished.isShown)
    }

    @Test
    fun tapOnRowOpensTripPage() {
        val id = Trips.express()
        val a = orders()
        waitFor("list") { a.binding.rvUnfinishedOrders.adapter?.itemCount == 1 }
        // With no finished orders, the finished heading stays hidden.
        assertFalse(a.binding.tvFinished.isShown)
        Trips.clickRow(a.binding.rvUnfinishedOrders, 0)
        assertEquals("TripActivity 0 $id", Trips.next(a).dest())
    }

    @Test
    fun pageFollowsUserTypeOrderTypeAndStatus() {
        val a = orders()
        val rv = a.binding.rvUnfinishedOrders
        waitFor("list") { rv.adapter != null }
        fun page(type: Int, status: Int, seat: String? = null, user: Int = 0): String {
            (rv.adapter as OrderAdapter).setList(listOf(OrderInfo(id = 1, orderType = type, status = status, seatPriceType = seat, usertype = user)))
            rv.visibility = View.VISIBLE
            Trips.clickRow(rv, 0)
            return Trips.next(a).dest()
        }
        // Traced in order: type 1 status 0 with user 5 gives page 3; type 1 with seat "1" at
        // status -4, 1 and 10 gives pages 1, 1 and 0; type 1 status 0 gives 0; type 3 status -4
        // gives 2; type 3 status 0 gives 0; type 4 status -4 gives 0; type 6 gives HitchActivity
        // with no page extra.
        assertEquals(listOf(3, 1, 1, 0, 0, 2, 0, 0).map { "TripActivity $it 1" } + "HitchActivity -1 1",
            listOf(page(1, 0, user = 5)) + listOf(-4, 1, 10).map { page(1, it, "1") } + listOf(page(1, 0), page(3, -4), page(3, 0), page(4, -4), page(6, 0)))
    }

    @Test
    fun invoiceMenuOpensInvoicing() {
        val a = orders()
        // clickMenuItem returns true only when the item exists and was handled.
        assertTrue(shadowOf(a).clickMenuItem(R.id.item_invoicing))
        assertEquals("InvoiceActivity -1 -1", Trips.next(a).dest())
    }

    @Test
    fun homeAlertAndPendingButtonLeadToUnfinishedOrder() {
        val id = Trips.intercity(carpool = true)
        val m = main()
        // The dialog and the pending-orders button both come from the server lookup at launch, so
        // the wait lasts until both are present.
        waitFor("alert") { Trips.find<BottomAlertDialog>(m) != null && m.binding.tvPendingOrders.isShown }
        Trips.click(Trips.find<BottomAlertDialog>(m)!!.view, R.id.btn_confirm)
        assertEquals("OrderActivity -1 $id", Trips.next(m).dest())
        m.binding.tvPendingOrders.performClick()
        // The pending button skips the list and opens page 1 of the intercity order directly.
        assertEquals("TripActivity 1 $id", Trips.next(m).dest())
    }
}

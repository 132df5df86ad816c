package com.synedex.passenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quabenix.common.model.OrderInfo
import com.quabenix.common.model.request.CharteredOrderParam
import com.quabenix.common.model.request.OrderParam
import com.quabenix.common.model.request.OrderParams
import com.quabenix.socket.Message
import com.quabenix.socket.netty.MessageManager
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.ui.adapter.OrderAdapter
import com.synedex.passenger.ui.dialog.BottomAlertDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/** Orders placed as the booking pages place them, and the screens of a trip. */
internal object Trips {
    const val TAM = "39.9087,116.3975"
    private const val ZGC = "39.9834,116.3162"
    private const val TJ = "39.1256,117.1902"
    private val later get() = System.currentTimeMillis() + 86_400_000
    private val api get() = NetworkService.api

    fun express() = runBlocking {
        api.createExpressOrder(OrderParam(1, "010").apply { startLocation = "Tiananmen"; startPoint = TAM; endLocation = "Zhongguancun"; endPoint = ZGC })
    }.data.id

    fun intercity(carpool: Boolean) = runBlocking {
        api.createIntercityOrder(OrderParams(11, if (carpool) 1 else 0, "Beijing", TAM, "Tianjin", TJ, "010", "022", null, null, 1, later))
    }.data.orderId

    fun chartered() = runBlocking { api.createCharteredOrder(CharteredOrderParam(31, "010", null, "Tiananmen", TAM, 2, later)) }.data.id

    fun detail(id: Int): OrderInfo = runBlocking { api.queryOrderDetail(id) }.data

    fun open(page: Int, id: Int): TripActivity = Robolectric.buildActivity(TripActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), TripActivity::class.java).putExtra("page", page).putExtra("orderId", id)).setup().get()

    /** The server moves the order and its message reaches the order listeners. */
    fun move(a: TripActivity, id: Int, status: Int) {
        StubServer.setOrderStatus(id, status)
        MessageManager.instance.dispatch(Gson().fromJson("{\"event\":1,\"body\":{\"orderId\":$id}}", Message::class.java))
        TestSupport.waitFor("status $status") { a.viewModel.orderData.value?.status == status }
    }

    fun next(a: Activity): Intent = shadowOf(a).nextStartedActivity

    fun all(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    inline fun <reified T : Fragment> find(a: FragmentActivity): T? = all(a.supportFragmentManager).filterIsInstance<T>().firstOrNull()

    fun clickRow(rv: RecyclerView, pos: Int) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        rv.findViewHolderForAdapterPosition(pos)!!.itemView.performClick()
    }
}

@RunWith(RobolectricTestRunner::class)
class OrderActivityTest {
    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.grantLocation()
        TestSupport.login()
    }

    private fun orders(): OrderActivity = Robolectric.buildActivity(OrderActivity::class.java).setup().get()
    private fun main(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun drawerOrderItemShowsUnfinishedAndFinishedLists() {
        Trips.express()
        val m = main()
        m.binding.menu.flOrder.performClick()
        TestSupport.idle()
        assertEquals(OrderActivity::class.java.name, Trips.next(m).component!!.className)
        val a = orders()
        TestSupport.waitFor("lists") { a.binding.rvUnfinishedOrders.adapter?.itemCount == 1 }
        assertTrue(a.binding.tvUnfinished.isShown)
        assertFalse(a.binding.tvFinished.isShown)
        StubServer.setOrderStatus(Trips.express(), 70)
        val b = orders()
        TestSupport.waitFor("finished") { b.binding.rvFinishedOrders.adapter?.itemCount == 1 }
        assertTrue(b.binding.tvFinished.isShown)
    }

    @Test
    fun tapOnRowOpensTripPage() {
        val id = Trips.express()
        val a = orders()
        TestSupport.waitFor("list") { a.binding.rvUnfinishedOrders.adapter?.itemCount == 1 }
        Trips.clickRow(a.binding.rvUnfinishedOrders, 0)
        val next = Trips.next(a)
        assertEquals(TripActivity::class.java.name, next.component!!.className)
        assertEquals(0, next.getIntExtra("page", -1))
        assertEquals(id, next.getIntExtra("orderId", -1))
    }

    @Test
    fun pageFollowsUserTypeOrderTypeAndStatus() {
        val a = orders()
        val adapter = a.binding.rvUnfinishedOrders.adapter as OrderAdapter
        fun page(o: OrderInfo): Any? {
            adapter.setList(listOf(o))
            a.binding.rvUnfinishedOrders.visibility = View.VISIBLE
            Trips.clickRow(a.binding.rvUnfinishedOrders, 0)
            val next = Trips.next(a)
            return if (next.component!!.className == HitchActivity::class.java.name) "hitch" else next.getIntExtra("page", -1)
        }
        assertEquals(3, page(OrderInfo(id = 1, usertype = 5, orderType = 1, status = 0)))
        assertEquals(1, page(OrderInfo(id = 1, orderType = 1, seatPriceType = "1", status = -4)))
        assertEquals(1, page(OrderInfo(id = 1, orderType = 1, seatPriceType = "1", status = 1)))
        assertEquals(0, page(OrderInfo(id = 1, orderType = 1, seatPriceType = "1", status = 10)))
        assertEquals(0, page(OrderInfo(id = 1, orderType = 1, status = 0)))
        assertEquals(2, page(OrderInfo(id = 1, orderType = 3, status = -4)))
        assertEquals(0, page(OrderInfo(id = 1, orderType = 3, status = 0)))
        assertEquals(0, page(OrderInfo(id = 1, orderType = 4, status = 0)))
        assertEquals("hitch", page(OrderInfo(id = 1, orderType = 6, status = 0)))
    }

    @Test
    fun invoiceMenuOpensInvoicing() {
        val a = orders()
        assertTrue(shadowOf(a).clickMenuItem(R.id.item_invoicing))
        assertEquals(InvoiceActivity::class.java.name, Trips.next(a).component!!.className)
    }

    @Test
    fun homeAlertLeadsToUnfinishedOrder() {
        val id = Trips.express()
        val m = main()
        lateinit var alert: BottomAlertDialog
        TestSupport.waitFor("alert") { Trips.find<BottomAlertDialog>(m)?.also { alert = it } != null }
        alert.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.idle()
        val next = Trips.next(m)
        assertEquals(OrderActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getIntExtra("orderId", -1))
    }

    @Test
    fun pendingOrdersButtonOpensTripPage() {
        val id = Trips.intercity(carpool = true)
        val m = main()
        TestSupport.waitFor("button") { m.binding.tvPendingOrders.visibility == View.VISIBLE }
        m.binding.tvPendingOrders.performClick()
        val next = Trips.next(m)
        assertEquals(1, next.getIntExtra("page", -1))
        assertEquals(id, next.getIntExtra("orderId", -1))
    }
}

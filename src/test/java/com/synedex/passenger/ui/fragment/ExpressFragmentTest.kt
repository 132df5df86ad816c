package com.synedex.passenger.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.TestSupport.waitFor
import com.synedex.passenger.ui.activity.Device
import com.synedex.passenger.ui.activity.HOME_LAT
import com.synedex.passenger.ui.activity.HOME_LNG
import com.synedex.passenger.ui.activity.MainActivity
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.adapter.CarTypesAdapter
import com.synedex.passenger.ui.dialog.PassengerSelector
import com.synedex.passenger.ui.dialog.TimePickerDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import kotlin.math.abs

val GUGONG = LatLng(39.916345, 116.397155)

@RunWith(RobolectricTestRunner::class)
class ExpressFragmentTest {
    @Before
    fun setUp() {
        TestSupport.freshServer()
        Device.reset()
    }

    private lateinit var main: MainActivity
    private lateinit var page: View
    private fun v(id: Int) = page.findViewById<View>(id)
    private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
    private val cars get() = page.findViewById<RecyclerView>(R.id.rv_cars).adapter as CarTypesAdapter
    private fun visibleMarkers() = main.mapView.map.mapScreenMarkers.filter { it.isVisible }.map { it.position }.toSet()

    private fun routeTo(keyword: String = "故宫", title: String = "故宫博物院") {
        main = Device.home()
        page = Device.express(main).requireView()
        waitFor("cars") { main.smoothMarkers.isNotEmpty() }
        Device.pick(main, v(R.id.tv_to), keyword, title)
        waitFor("prices") { cars.data.isNotEmpty() }
    }

    private fun call(): Int {
        v(R.id.btn_call).performClick()
        waitFor("trip") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(main).peekNextStartedActivity()?.component?.className == TripActivity::class.java.name
        }
        val trip = shadowOf(main).nextStartedActivity
        assertEquals(0, trip.getIntExtra("page", -1))
        return trip.getIntExtra("orderId", 0)
    }

    @Test
    fun destinationShowsRouteAndPrices() {
        routeTo()
        assertEquals("故宫博物院", text(R.id.tv_to))
        assertEquals(View.VISIBLE, v(R.id.ll_cars).visibility)
        assertEquals(View.VISIBLE, v(R.id.btn_back).visibility)
        assertEquals(listOf("Express", "Comfort", "Business"), cars.data.map { it.carTypeName })
        val km = AMapUtils.calculateLineDistance(LatLng(HOME_LAT, HOME_LNG), GUGONG) * 1.3 / 1000
        assertTrue(abs(1000 + 180 * km - cars.data[0].wyPrice) < 2)
        waitFor("route") { visibleMarkers() == setOf(LatLng(HOME_LAT, HOME_LNG), GUGONG) }
    }

    @Test
    fun callBooksChosenCarNow() {
        TestSupport.login()
        routeTo()
        page.findViewById<RecyclerView>(R.id.rv_cars).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val id = call()
        val order = runBlocking { NetworkService.api.queryOrderDetail(id) }.data
        assertEquals(2, order.carTypeId)
        assertEquals("故宫博物院", order.endLocation)
        assertEquals(View.GONE, v(R.id.ll_cars).visibility)
        assertEquals("", text(R.id.tv_to))
    }

    @Test
    fun callBooksLaterForSomeoneElse() {
        TestSupport.login()
        routeTo()
        v(R.id.tv_time).performClick()
        TestSupport.idle()
        val picker = main.supportFragmentManager.fragments.filterIsInstance<TimePickerDialog>().first()
        picker.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        v(R.id.tv_passenger).performClick()
        TestSupport.idle()
        val selector = main.supportFragmentManager.fragments.filterIsInstance<PassengerSelector>().first().requireView()
        selector.findViewById<EditText>(R.id.et_name).setText("Li Lei")
        selector.findViewById<EditText>(R.id.et_phone).setText("13800138000")
        selector.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals("Li Lei", text(R.id.tv_passenger))
        val order = runBlocking { NetworkService.api.queryOrderDetail(call()) }.data
        assertEquals("13800138000", order.proxyPhone)
        assertEquals("Li Lei", order.proxyUsername)
        assertTrue(order.pretime > 0)
    }

    @Test
    fun backLeavesRouteMode() {
        routeTo()
        v(R.id.tv_passenger).let { (it as TextView).text = "Li Lei" }
        v(R.id.btn_back).performClick()
        TestSupport.idle()
        assertEquals(View.GONE, v(R.id.ll_cars).visibility)
        assertEquals("代叫", text(R.id.tv_passenger))
        assertTrue(visibleMarkers().containsAll(main.smoothMarkers.values.map { it.position }))
        assertTrue(GUGONG !in visibleMarkers())
        assertEquals(HOME_LAT, main.mapView.map.cameraPosition.target.latitude, 1e-6)
        // the system Back key does the same
        Device.pick(main, v(R.id.tv_to), "故宫", "故宫博物院")
        main.onBackPressed()
        TestSupport.idle()
        assertEquals(View.GONE, v(R.id.btn_back).visibility)
    }

    @Test
    fun callRefusesShortTripOrNoCar() {
        routeTo("天安门东", "天安门东(公交站)")
        val short = AMapUtils.calculateLineDistance(LatLng(HOME_LAT, HOME_LNG), LatLng(39.9076, 116.4005))
        assertTrue(short > 200)
        cars.updateCars(null)
        v(R.id.btn_call).performClick()
        assertEquals("请选择用车类型", ShadowToast.getTextOfLatestToast())
        main.viewModel.updateExpressEndPoi(main.viewModel.sharedStartPoi.value)
        TestSupport.idle()
        waitFor("prices") { cars.data.isNotEmpty() }
        v(R.id.btn_call).performClick()
        assertEquals("行程较近，无法使用叫车服务", ShadowToast.getTextOfLatestToast())
        main.viewModel.updateExpressEndPoi(null)
        main.viewModel.updateSharedStartPoi(null)
        v(R.id.btn_call).performClick()
        assertEquals("请选择起点", ShadowToast.getTextOfLatestToast())
    }
}

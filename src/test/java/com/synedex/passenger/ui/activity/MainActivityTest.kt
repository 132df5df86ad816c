package com.synedex.passenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.core.view.GravityCompat
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.quabenix.common.Constants
import com.quabenix.common.model.request.OrderParam
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.TestSupport.waitFor
import com.synedex.passenger.livedata.GpsLiveData
import com.synedex.passenger.livedata.LocationLiveData
import com.synedex.passenger.ui.adapter.AddressAdapter
import com.synedex.passenger.ui.dialog.BottomAlertDialog
import com.synedex.passenger.ui.fragment.ExpressFragment
import com.synedex.passenger.util.Caches
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.abs

/** Tiananmen, Beijing (ad code 110101 in the place list). */
const val HOME_LAT = 39.908722
const val HOME_LNG = 116.397499

/** The device's location service as the tests feed it. */
object Device {
    private val lm get() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

    /** Forgets the process-wide location singletons of an earlier test's application. */
    fun reset() {
        listOf(GpsLiveData::class.java, LocationLiveData::class.java).forEach {
            it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        }
        gps(true)
    }

    fun gps(on: Boolean) = shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on)

    fun fix(lat: Double = HOME_LAT, lng: Double = HOME_LNG) = shadowOf(lm).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })

    /** Opens the home screen as the launcher does after the permissions, and gives the first fix. */
    fun home(): MainActivity {
        TestSupport.grantLocation()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.shareViewModel.myLocation.startLocation()
        fix()
        waitFor("start point") { main.viewModel.sharedStartPoi.value != null }
        return main
    }

    /** In the AddressActivity that [tap] opens, searches [keyword] (null: the list shown first) and taps [title]. */
    fun pick(main: MainActivity, tap: View, keyword: String?, title: String?): AddressActivity {
        tap.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        val address = Robolectric.buildActivity(AddressActivity::class.java, request.intent).setup().get()
        TestSupport.idle()
        if (title == null) return address
        keyword?.let { address.binding.etAdd.setText(it) }
        val rv = address.binding.rvAddress
        fun index() = (rv.adapter as? AddressAdapter)?.data?.indexOfFirst { it.title == title } ?: -1
        waitFor("$title listed") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); index() >= 0 }
        rv.scrollToPosition(index())
        TestSupport.idle()
        rv.findViewHolderForAdapterPosition(index())!!.itemView.performClick()
        return address.also { back(main, it) }
    }

    fun back(from: Activity, to: Activity) {
        shadowOf(from).receiveResult(to.intent, shadowOf(to).resultCode, shadowOf(to).resultIntent)
        TestSupport.idle()
    }

    fun drag(view: View, dy: Float) {
        val t = SystemClock.uptimeMillis()
        fun ev(a: Int, y: Float) = view.dispatchTouchEvent(MotionEvent.obtain(t, t, a, 100f, y, 0))
        ev(MotionEvent.ACTION_DOWN, 100f)
        for (i in 1..5) ev(MotionEvent.ACTION_MOVE, 100f + dy * i / 5)
        ev(MotionEvent.ACTION_UP, 100f + dy)
    }

    fun express(main: MainActivity): ExpressFragment {
        waitFor("express page") { main.supportFragmentManager.fragments.any { it is ExpressFragment && it.view != null } }
        return main.supportFragmentManager.fragments.filterIsInstance<ExpressFragment>().first()
    }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() {
        TestSupport.freshServer()
        Device.reset()
    }

    private fun MainActivity.alert() = supportFragmentManager.fragments.filterIsInstance<BottomAlertDialog>().lastOrNull()
    private fun MainActivity.next() = shadowOf(this).nextStartedActivity
    private fun LatLonPoint.at(lat: Double, lng: Double) = abs(latitude - lat) < 1e-6 && abs(longitude - lng) < 1e-6

    @Test
    fun homeCentresOnFixAndFillsFrom() {
        val main = Device.home()
        val target = main.mapView.map.cameraPosition.target
        assertEquals(HOME_LAT, target.latitude, 1e-6)
        assertEquals(HOME_LNG, target.longitude, 1e-6)
        val from = Device.express(main).requireView().findViewById<TextView>(R.id.tv_from)
        waitFor("from text") { from.text.toString() == "天安门" }
    }

    @Test
    fun tabsFollowMenuOfAdCode() {
        val main = Device.home()
        waitFor("menu") { main.fragmentTabs.isNotEmpty() }
        assertEquals(listOf("Express", "Taxi", "Intercity", "Delivery", "Chartered", "Hitch"), main.fragmentTabs)
        Device.express(main)
    }

    @Test
    fun nearbyCarsAppearAndGlideOnNextPoll() {
        val main = Device.home()
        waitFor("cars") { main.smoothMarkers.isNotEmpty() }
        assertTrue(main.smoothMarkers.keys.containsAll(listOf(1, 5)))
        assertTrue(main.smoothMarkers[5]!!.getObject().icon.bitmap
            .sameAs(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_taxi).bitmap))
        val before = main.smoothMarkers[1]!!.position
        val first = main.viewModel.peripheralVehiclesData.value
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        waitFor("second poll") { main.viewModel.peripheralVehiclesData.value !== first }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        val now = main.viewModel.peripheralVehiclesData.value!!.first { it.id == 1 }
        assertEquals(LatLng(now.lat, now.lng), main.smoothMarkers[1]!!.position)
        assertTrue(before != main.smoothMarkers[1]!!.position)
    }

    @Test
    fun dragSetsStartAtCentreAndLocateReturns() {
        val main = Device.home()
        val express = Device.express(main)
        Device.drag(main.mapView, 300f)
        val target = main.mapView.map.cameraPosition.target
        waitFor("start at centre") { main.viewModel.sharedStartPoint?.at(target.latitude, target.longitude) == true }
        assertTrue(target.latitude > HOME_LAT + 0.001)
        express.requireView().findViewById<View>(R.id.btn_location).performClick()
        waitFor("start at my position") { main.viewModel.sharedStartPoint?.at(HOME_LAT, HOME_LNG) == true }
        assertEquals(HOME_LAT, main.mapView.map.cameraPosition.target.latitude, 1e-6)
    }

    @Test
    fun rankerTapOrNearStopBecomesStart() {
        val main = Device.home()
        waitFor("rankers") { main.mapView.map.mapScreenMarkers.any { (it.`object` as? PoiItem)?.title == "天安门东(公交站)" } }
        val ranker = main.mapView.map.mapScreenMarkers.first { (it.`object` as? PoiItem)?.title == "天安门东(公交站)" }
        val p = main.mapView.map.projection.toScreenLocation(ranker.position)
        val t = SystemClock.uptimeMillis()
        main.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x.toFloat(), p.y.toFloat() - 2, 0))
        main.mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x.toFloat(), p.y.toFloat() - 2, 0))
        waitFor("ranker start") { main.viewModel.sharedStartName == "天安门东(公交站)" }
        assertTrue(main.viewModel.sharedStartPoint!!.at(39.9076, 116.4005))
        // a camera stop 30 m from the metro entrance moves the start onto it
        main.moveToPoint(LatLng(39.90775, 116.40150))
        waitFor("near ranker") { main.viewModel.sharedStartName == "天安门东(地铁站)" }
        assertTrue(main.viewModel.sharedStartPoint!!.at(39.907835, 116.401179))
    }

    @Test
    fun gpsOffWarnsUntilBackOn() {
        val main = Device.home()
        fun off(): View {
            Device.gps(true)
            TestSupport.idle()
            Device.gps(false)
            TestSupport.idle()
            return main.alert()!!.requireView()
        }
        var dialog = off()
        assertEquals("系统定位服务已关闭", dialog.findViewById<TextView>(R.id.tv_title).text)
        dialog.findViewById<View>(R.id.btn_confirm).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, main.next().action)
        dialog = off()
        main.moveToPoint(LatLng(HOME_LAT + 0.01, HOME_LNG))
        dialog.findViewById<View>(R.id.btn_close).performClick()
        waitFor("back to my position") { main.mapView.map.cameraPosition.target.latitude == HOME_LAT }
        off()
        Device.gps(true)
        TestSupport.idle()
        assertNull(main.alert())
    }

    @Test
    fun unfinishedOrderAlertOpensOrder() {
        TestSupport.login()
        val order = runBlocking {
            NetworkService.api.createExpressOrder(OrderParam(carTypeId = 1).apply {
                cityCode = "010"; startPoint = "$HOME_LAT,$HOME_LNG"; endPoint = "39.9163,116.3972"; pretype = 0
            })
        }.data
        val main = Device.home()
        waitFor("alert") { main.alert() != null }
        val alert = main.alert()!!.requireView()
        assertTrue(alert.findViewById<TextView>(R.id.tv_message).text.startsWith(main.getString(R.string.has_unfinish_order).substringBefore("%")))
        alert.findViewById<View>(R.id.btn_confirm).performClick()
        val next = main.next()
        assertEquals(OrderActivity::class.java.name, next.component!!.className)
        assertEquals(order.orderId, next.getIntExtra("orderId", 0))
    }

    @Test
    fun firstUploadOpensActiveMessageAfter3s() {
        TestSupport.login()
        val main = Device.home()
        waitFor("active page") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            shadowOf(main).peekNextStartedActivity()?.component?.className == BrowserActivity::class.java.name
        }
        assertTrue(main.next().getStringExtra("url")!!.endsWith("pages/coupons.html"))
    }

    @Test
    fun callServiceDialsAfterConfirm() {
        val main = Device.home()
        main.binding.llCallPhone.performClick()
        TestSupport.idle()
        main.alert()!!.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        val dial = main.next()
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:${Constants.CUSTOMER_SERVICE_PHONE}", dial.dataString)
    }

    @Test
    fun drawerLinksNeedLogin() {
        val main = Device.home()
        main.binding.btnMenu.performClick()
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30)); main.binding.drawerLayout.computeScroll() }
        assertTrue(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
        assertEquals(main.getString(R.string.please_login), main.findViewById<TextView>(R.id.tv_nick_name).text)
        main.binding.menu.tvWallet.performClick()
        assertEquals(LoginActivity::class.java.name, main.next().component!!.className)

        TestSupport.login()
        main.shareViewModel.updateUserInfo(Caches.userInfo)
        TestSupport.idle()
        assertEquals(Caches.userInfo!!.nickName, main.findViewById<TextView>(R.id.tv_nick_name).text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        main.binding.menu.tvWallet.performClick()
        waitFor("wallet") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(WalletActivity::class.java.name, main.next().component!!.className)
        main.binding.menu.tvService.performClick()
        waitFor("help") { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(Constants.SERVICE_CENTER, main.next().getStringExtra("url"))
    }
}

/*
 * Drives the passenger home screen under Robolectric against a fresh test server and a simulated
 * GPS fix. It checks map centring, the start address, nearby-car markers, dragging, pickup at a
 * nearby stop, the GPS-off warning, the unfinished-order prompt, dialling and the drawer links.
 * Device holds the shared steps: reset runs before every test, and home grants location, builds
 * MainActivity, starts locating, injects the fix at HOME_LAT/HOME_LNG and returns once a start POI
 * exists. Polling, glides and drawer slides run on posted delays, so tests advance the main looper
 * with run or idle before asserting.
 */
package com.synedex.passenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.location.*
import android.os.Looper
import android.provider.Settings
import android.view.*
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.fragment.app.*
import com.amap.api.maps.model.*
import com.amap.api.services.core.*
import com.quabenix.common.Constants
import com.quabenix.common.model.DriverPoint
import com.quabenix.common.model.request.OrderParam
import com.synedex.passenger.*
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport.idle
import com.synedex.passenger.TestSupport.waitFor
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.livedata.*
import com.synedex.passenger.ui.adapter.AddressAdapter
import com.synedex.passenger.ui.dialog.BottomAlertDialog
import com.synedex.passenger.ui.fragment.ExpressFragment
import com.synedex.passenger.ui.fragment.addressAsked
import com.synedex.passenger.util.Caches
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.math.abs

/** Tiananmen in the place list (ad code 110101). */
const val HOME_LAT = 39.908722
const val HOME_LNG = 116.397499

/**
 * True only for a non-null point whose latitude and longitude each lie within 1e-6 degrees of the
 * target, so a null start point keeps waitFor polling rather than failing.
 */
fun LatLonPoint?.isAt(lat: Double, lng: Double) = this != null && abs(latitude - lat) < 1e-6 && abs(longitude - lng) < 1e-6

object Device {
  /**
   * Looked up from the current application on every access because Robolectric creates a new
   * application for each test, so a stored manager would belong to an earlier one.
   */
  private val lm get() = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)

  /** Also forgets the location singletons of an earlier test's application. */
  fun reset() {
    TestSupport.freshServer()
    // set(null, null) passes no receiver, which works only while each class keeps a static field
    // named instance; if the field is renamed, getDeclaredField throws and every test fails in
    // setUp.
    listOf(GpsLiveData::class.java, LocationLiveData::class.java)
      .forEach { it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }
    // Every test starts with the GPS provider enabled; gpsOffWarnsUntilBackOn toggles away from
    // this state.
    gps(true)
  }

  fun gps(on: Boolean) {
    shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, on)
    // Idling lets provider-change callbacks and their dialogs run before the caller looks for
    // them.
    idle()
  }

  fun home(): MainActivity {
    TestSupport.grantLocation()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Locating is started before the fix is simulated, because simulateLocation only reaches
    // listeners that are already registered.
    main.shareViewModel.myLocation.startLocation()
    shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER)
      .apply { latitude = HOME_LAT; longitude = HOME_LNG; time = System.currentTimeMillis() })
    // Returning only after sharedStartPoi is set means every test that calls home begins with the
    // fix already turned into a start POI.
    waitFor("start") { main.viewModel.sharedStartPoi.value != null }
    return main
  }

  /**
   * Moves the main looper clock forward by ms and runs everything due in that window, so ten
   * seconds of polling take no real time.
   */
  fun run(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

  inline fun <reified T : Fragment> page(main: MainActivity): View {
    // Tab fragments are attached after setup, so the wait lasts until one of type T has a view.
    waitFor("page") { main.supportFragmentManager.fragments.any { it is T && it.view != null } }
    return main.supportFragmentManager.fragments.first { it is T }.requireView()
  }

  fun started(a: Activity, cls: Class<*>): Intent {
    // Peeks without consuming and steps 100 ms per poll; if the head of the queue is an intent for
    // another class, the loop keeps waiting until waitFor gives up, so callers must expect starts
    // in the order they happen.
    waitFor(cls.simpleName) { run(100); shadowOf(a).peekNextStartedActivity()?.component?.className == cls.name }
    return shadowOf(a).nextStartedActivity
  }

  /**
   * The first y is sent as ACTION_DOWN (0), the last as ACTION_UP (1) and the rest as ACTION_MOVE
   * (2), all at x with event time 0. For example, ys of 100, 160 and 400 give down, move, up. With
   * a single y only a down is sent, because i == 0 is checked first.
   */
  fun touch(v: View, x: Float, vararg ys: Float) = ys.forEachIndexed { i, y ->
    v.dispatchTouchEvent(MotionEvent.obtain(0, 0, if (i == 0) 0 else if (i == ys.lastIndex) 1 else 2, x, y, 0))
  }

  /**
   * Returns the view of the most recently added BottomAlertDialog, or null when none is attached,
   * which lets a test assert that the warning is gone.
   */
  fun alert(a: FragmentActivity) = a.supportFragmentManager.fragments.filterIsInstance<BottomAlertDialog>().lastOrNull()?.view

  /** Taps [tap] (if any); in the AddressActivity opened searches [keyword] and taps [title]. */
  fun pick(main: MainActivity, tap: View?, keyword: String?, title: String?): AddressActivity {
    tap?.performClick()
    // AddressActivity is built straight from the intent that addressAsked returns, not taken from
    // the started-activity queue.
    val a = Robolectric.buildActivity(AddressActivity::class.java, addressAsked(main)).setup().get()
    idle()
    // Without a title the caller gets the freshly opened activity to drive itself.
    if (title == null) return a
    keyword?.let { a.binding.etAdd.setText(it) }
    val rv = a.binding.rvAddress
    // Re-reads the adapter on each call and yields -1 when there is no adapter or no row matches,
    // so the index stays current after search results replace the list.
    fun i() = (rv.adapter as? AddressAdapter)?.data?.indexOfFirst { it.title == title } ?: -1
    waitFor(title) { run(100); i() >= 0 }
    // Scrolling first makes sure a holder is bound; otherwise the !! below fails for a row beyond
    // the visible area.
    rv.scrollToPosition(i())
    idle()
    rv.findViewHolderForAdapterPosition(i())!!.itemView.performClick()
    // The picked result is handed back to main before the activity is returned.
    return a.also { back(main, it) }
  }

  fun back(from: Activity, to: Activity) {
    // Feeds to's result code and data into from's onActivityResult, matching the request by to's
    // starting intent. Activities built separately by Robolectric do not pass results on their
    // own.
    shadowOf(from).receiveResult(to.intent, shadowOf(to).resultCode, shadowOf(to).resultIntent)
    idle()
  }
}

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
  @Before
  fun setUp() = Device.reset()

  /**
   * The camera's current centre, which is compared against the fix or against a moved point.
   */
  private fun target(main: MainActivity) = main.mapView.map.cameraPosition.target

  @Test
  fun homeCentresOnFixFillsFromAndTabsFollowAdCode() {
    val main = Device.home()
    assertEquals(HOME_LAT, target(main).latitude, 1e-6)
    val from = Device.page<ExpressFragment>(main).findViewById<TextView>(R.id.tv_from)
    // The from field fills asynchronously, so its text is polled instead of read once.
    waitFor("from") { from.text.toString() == "天安门" }
    assertEquals(listOf("Express", "Taxi", "Intercity", "Delivery", "Chartered", "Hitch"), main.fragmentTabs)
  }

  @Test
  fun nearbyCarsAppearAndGlideOnNextPoll() {
    val main = Device.home()
    waitFor("cars") { main.smoothMarkers.isNotEmpty() }
    // Checks that car 5 uses the taxi icon. Bitmaps are compared by content with sameAs because
    // each descriptor is a separate object.
    assertTrue(main.smoothMarkers[5]!!.getObject().icon.bitmap.sameAs(BitmapDescriptorFactory.fromResource(R.drawable.ic_car_taxi).bitmap))
    val before = main.smoothMarkers[1]!!.position
    val first = main.viewModel.peripheralVehiclesData.value
    // Ten seconds brings the next poll due. The identity check (!==) then notices a new list even
    // if its contents are equal.
    Device.run(10_000)
    waitFor("second poll") { main.viewModel.peripheralVehiclesData.value !== first }
    // Five more seconds let the glide finish, so car 1's marker must sit exactly on its new
    // position and away from where it was.
    Device.run(5_000)
    val now = main.viewModel.peripheralVehiclesData.value!!.first { it.id == 1 }
    assertEquals(LatLng(now.lat, now.lng), main.smoothMarkers[1]!!.position)
    assertNotEquals(before, main.smoothMarkers[1]!!.position)
  }

  @Test
  fun dragSetsStartAtCentreAndLocateReturns() {
    val main = Device.home()
    val page = Device.page<ExpressFragment>(main)
    // Drags 300 px straight down at x = 100, which pans the view north, so the new centre must lie
    // more than 0.001 degrees north of the fix.
    Device.touch(main.mapView, 100f, 100f, 160f, 220f, 280f, 340f, 400f, 400f)
    val t = target(main)
    waitFor("start at centre") { main.viewModel.sharedStartPoint.isAt(t.latitude, t.longitude) }
    assertTrue(t.latitude > HOME_LAT + 0.001)
    // The locate button must put both the start point and the camera back on the fix.
    page.findViewById<View>(R.id.btn_location).performClick()
    waitFor("start at my position") { main.viewModel.sharedStartPoint.isAt(HOME_LAT, HOME_LNG) }
    assertEquals(HOME_LAT, target(main).latitude, 1e-6)
  }

  @Test
  fun rankerTapOrNearStopBecomesStart() {
    val main = Device.home()
    val map = main.mapView.map
    // Finds the on-screen marker whose attached object is a PoiItem with the bus-stop title.
    fun ranker() = map.mapScreenMarkers.firstOrNull { (it.`object` as? PoiItem)?.title == "天安门东(公交站)" }
    waitFor("rankers") { ranker() != null }
    val p = map.projection.toScreenLocation(ranker()!!.position)
    // Converts the marker's position to pixels and sends a down and an up at the same point, 2 px
    // above it, which makes a tap rather than a drag.
    Device.touch(main.mapView, p.x.toFloat(), p.y - 2f, p.y - 2f)
    waitFor("ranker start") { main.viewModel.sharedStartName == "天安门东(公交站)" }
      // Moving the camera to 39.90775,116.40150 must set the start to 39.907835,116.401179, not to
      // the camera centre itself.
      main.moveToPoint(LatLng(39.90775, 116.40150))
    waitFor("near ranker") { main.viewModel.sharedStartPoint.isAt(39.907835, 116.401179) }
  }

  @Test
  fun gpsOffWarnsUntilBackOn() {
    val main = Device.home()
    fun off(): View {
      // Switching on and then off gives a fresh on-to-off change even when GPS is already off, so
      // each call raises the warning again.
      Device.gps(true)
      Device.gps(false)
      return Device.alert(main)!!
    }
    var dialog = off()
    assertEquals("系统定位服务已关闭", dialog.findViewById<TextView>(R.id.tv_title).text)
    dialog.findViewById<View>(R.id.btn_confirm).performClick()
    // Confirming must open the system location settings.
    assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).nextStartedActivity.action)
    dialog = off()
    // Moves the camera away so that closing the warning can be seen to bring the camera back to
    // the fix.
    main.moveToPoint(LatLng(HOME_LAT + 0.01, HOME_LNG))
    dialog.findViewById<View>(R.id.btn_close).performClick()
    waitFor("back to my position") { target(main).latitude == HOME_LAT }
    off()
    // Re-enabling GPS while the warning is showing must dismiss it.
    Device.gps(true)
    assertNull(Device.alert(main))
  }

  @Test
  fun unfinishedOrderAlertOpensOrder() {
    TestSupport.login()
    val order = runBlocking {
      // The order is created as the logged-in user before the home screen opens, so the screen
      // finds it at launch.
      NetworkService.api.createExpressOrder(OrderParam(1).apply { startPoint = "$HOME_LAT,$HOME_LNG"; endPoint = "39.92,116.39" })
    }.data
    val main = Device.home()
    waitFor("alert") { Device.alert(main) != null }
    val alert = Device.alert(main)!!
    // Only the text before the first % of the format string is compared, because the rest is
    // filled in at runtime.
    assertTrue(alert.findViewById<TextView>(R.id.tv_message).text.startsWith(main.getString(R.string.has_unfinish_order).substringBefore("%")))
    alert.findViewById<View>(R.id.btn_confirm).performClick()
    assertEquals(order.orderId, Device.started(main, OrderActivity::class.java).getIntExtra("orderId", 0))
  }

  @Test
  fun firstUploadOpensActiveMessage() {
    TestSupport.login()
    val main = Device.home()
    // A logged-in launch must open the browser on the coupons page.
    assertTrue(Device.started(main, BrowserActivity::class.java).getStringExtra("url")!!.endsWith("pages/coupons.html"))
  }

  @Test
  fun callServiceDialsAfterConfirm() {
    val main = Device.home()
    main.binding.llCallPhone.performClick()
    idle()
    // The dial starts only after the confirm button of the alert is tapped.
    Device.alert(main)!!.findViewById<View>(R.id.btn_confirm).performClick()
    val dial = shadowOf(main).nextStartedActivity
    assertEquals(Intent.ACTION_DIAL, dial.action)
    assertEquals("tel:${Constants.CUSTOMER_SERVICE_PHONE}", dial.dataString)
  }

  @Test
  fun drawerLinksNeedLogin() {
    val main = Device.home()
    val menu = main.binding.menu
    main.binding.btnMenu.performClick()
    // Twenty rounds of 30 ms (600 ms) with computeScroll in between let the drawer's slide settle
    // open, because the drawer moves in computeScroll steps.
    repeat(20) { Device.run(30); main.binding.drawerLayout.computeScroll() }
    assertTrue(main.binding.drawerLayout.isDrawerOpen(GravityCompat.START))
    assertEquals(main.getString(R.string.please_login), main.findViewById<TextView>(R.id.tv_nick_name).text)
    menu.tvAuth.performClick()
    // Before login, the auth item must lead to LoginActivity.
    assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    TestSupport.login()
    // The drawer is refreshed by hand with the cached user, so the wallet and service items act as
    // logged in.
    main.shareViewModel.updateUserInfo(Caches.userInfo)
    idle()
    menu.tvWallet.performClick()
    Device.started(main, WalletActivity::class.java)
    menu.tvService.performClick()
    // Both starts are BrowserActivity, so started consumes them strictly in order: the service
    // centre first, then the coupons page opened by the login.
    assertEquals(Constants.SERVICE_CENTER, Device.started(main, BrowserActivity::class.java).getStringExtra("url"))
    assertTrue(Device.started(main, BrowserActivity::class.java).getStringExtra("url")!!.endsWith("pages/coupons.html"))
  }

  @Test
  fun carMarkersFollowListDiffAndRequeryBeyond500m() {
    val main = Device.home()
    val cars = main.viewModel.peripheralVehiclesData
    waitFor("cars") { cars.value != null }
    // Setting the list directly adds one marker per driver id.
    cars.value = listOf(DriverPoint(101, 4, HOME_LAT, HOME_LNG), DriverPoint(102, 5, HOME_LAT, HOME_LNG))
    assertEquals(setOf(101, 102), main.smoothMarkers.keys)
    // Diffing must drop 101, add 103 and keep 102, which moves 0.001 degrees north.
    cars.value = listOf(DriverPoint(102, 5, HOME_LAT + 0.001, HOME_LNG, 0f, 3000), DriverPoint(103, 4, HOME_LAT, HOME_LNG))
    assertEquals(setOf(102, 103), main.smoothMarkers.keys)
    Device.run(1500)
    // After 1.5 s the marker must lie strictly between its old and new latitude. After 3.5 s in
    // total it must sit on the new one.
    assertTrue(main.smoothMarkers[102]!!.position.latitude in HOME_LAT + 0.0001..HOME_LAT + 0.0009)
    Device.run(2000)
    assertEquals(HOME_LAT + 0.001, main.smoothMarkers[102]!!.position.latitude, 1e-9)
    // A null list leaves the existing markers as they are.
    cars.value = null
    assertEquals(setOf(102, 103), main.smoothMarkers.keys)
    fun startAt(dLat: Double) = main.viewModel.updateSharedStartPoi(PoiInfo(latLonPoint = LatLonPoint(HOME_LAT + dLat, HOME_LNG), cityCode = "010"))
    // 0.0036 degrees of latitude is about 400 m (1 degree ≈ 111 km), which is inside 500 m of the
    // fix, so no new query may run and cars stays null.
    startAt(0.0036)
    Thread.sleep(300)
    idle()
    assertNull(cars.value)
    // 0.0072 degrees is about 800 m, which is beyond 500 m, so a new query must fill cars again.
    startAt(0.0072)
    waitFor("new query") { cars.value != null }
  }
}

/*
 * Drives the express and taxi tabs of MainActivity through Device helpers, starting from the fixed
 * home location HOME_LAT, HOME_LNG. home logs in if asked, opens the main screen on
 * ExpressFragment and waits for nearby car markers. routeTo then picks a destination and waits for
 * the car type prices. The tests read the price list, the visible map markers, and the order the
 * stub server creates when btn_call starts TripActivity. The route tests also check that leaving
 * route mode restores the home view.
 */
package com.synedex.passenger.ui.fragment

import android.view.*
import android.widget.*
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.synedex.passenger.*
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport.idle
import com.synedex.passenger.TestSupport.waitFor
import com.synedex.passenger.ui.activity.*
import com.synedex.passenger.ui.adapter.CarTypesAdapter
import com.synedex.passenger.ui.dialog.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class ExpressFragmentTest {
  @Before
  fun setUp() = Device.reset()

  /**
   * The default destination's coordinates, used by the route-marker and price checks.
   */
  private val gugong = LatLng(39.916345, 116.397155)
  private lateinit var main: MainActivity
  private lateinit var page: View
  /**
   * Views are looked up on page, which the taxi test switches to another fragment's view.
   */
  private fun v(id: Int) = page.findViewById<View>(id)
  private fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
  private fun row(i: Int) = page.findViewById<RecyclerView>(R.id.rv_cars).findViewHolderForAdapterPosition(i)!!.itemView
  private val cars get() = page.findViewById<RecyclerView>(R.id.rv_cars).adapter as CarTypesAdapter
  /**
   * Positions of the visible map markers as a set, so comparisons ignore order and duplicates.
   */
  private fun routeMarkers() = main.mapView.map.mapScreenMarkers.filter { it.isVisible }.map { it.position }.toSet()

  /**
   * Device.pick searches keyword and picks the result titled title. Prices arrive asynchronously,
   * and idle lets the adapter bind its rows.
   */
  private fun routeTo(keyword: String = "故宫", title: String = "故宫博物院") {
    Device.pick(main, v(R.id.tv_to), keyword, title)
    waitFor("prices") { cars.data.isNotEmpty() }
    idle()
  }

  private fun home(login: Boolean = true) {
    if (login) TestSupport.login()
    main = Device.home()
    page = Device.page<ExpressFragment>(main)
    // smoothMarkers holds the nearby car markers, so a non-empty map means the page has loaded.
    waitFor("cars") { main.smoothMarkers.isNotEmpty() }
  }

  /**
   * Presses call and reads back the created order through the id passed to TripActivity, which
   * must open on page 0.
   */
  private fun order() = runBlocking {
    v(R.id.btn_call).performClick()
    val trip = Device.started(main, TripActivity::class.java)
    assertEquals(0, trip.getIntExtra("page", -1))
    NetworkService.api.queryOrderDetail(trip.getIntExtra("orderId", 0)).data
  }

  @Test
  fun destinationShowsRouteAndPrices() {
    home(false)
    routeTo()
    assertEquals(View.VISIBLE, v(R.id.ll_cars).visibility)
    assertEquals(listOf("Express", "Comfort", "Business"), cars.data.map { it.carTypeName })
    // The straight-line distance in metres times 1.3, divided by 1000. The expected price is 1000
    // plus 180 per unit, so a 2000 m line gives 2.6 and 1468, which must be within 2 of the first
    // car's wyPrice.
    val km = AMapUtils.calculateLineDistance(LatLng(HOME_LAT, HOME_LNG), gugong) * 1.3 / 1000
    assertTrue(abs(1000 + 180 * km - cars.data[0].wyPrice) < 2)
      // Once the route is drawn, the visible markers are exactly the start and the destination.
      waitFor("route") { routeMarkers() == setOf(LatLng(HOME_LAT, HOME_LNG), gugong) }
  }

  @Test
  fun callBooksChosenCarNow() {
    home()
    routeTo()
    // Row 1 selects the second car type, so the order carries car type 2; after calling, the car
    // list is hidden.
    row(1).performClick()
    val order = order()
    assertEquals(2, order.carTypeId)
    assertEquals("故宫博物院", order.endLocation)
    assertEquals(View.GONE, v(R.id.ll_cars).visibility)
  }

  @Test
  fun callBooksLaterForSomeoneElse() {
    home()
    routeTo()
    v(R.id.tv_time).performClick()
    idle()
    // Confirming the time picker as shown is enough for the order's pretime to be positive.
    main.supportFragmentManager.fragments.filterIsInstance<TimePickerDialog>()[0].requireView().findViewById<View>(R.id.btn_confirm).performClick()
    v(R.id.tv_passenger).performClick()
    idle()
    val who = main.supportFragmentManager.fragments.filterIsInstance<PassengerSelector>()[0].requireView()
    who.findViewById<EditText>(R.id.et_name).setText("Li Lei")
    who.findViewById<EditText>(R.id.et_phone).setText("13800138000")
    who.findViewById<View>(R.id.btn_confirm).performClick()
    assertEquals("Li Lei", text(R.id.tv_passenger))
    val order = order()
    assertEquals("13800138000", order.proxyPhone)
    assertEquals("Li Lei", order.proxyUsername)
    assertTrue(order.pretime > 0)
  }

  @Test
  fun taxiTabBooksMeteredRide() {
    home()
    // Depth-first search for the first TextView whose text equals t; here it finds the Taxi tab.
    fun View.find(t: String): View? = if (this is TextView && text == t) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(t) }
    main.binding.tabLayout.find("Taxi")!!.performClick()
    page = Device.page<TaxiFragment>(main)
    routeTo()
    // Taxi rows show the metered-fare text instead of a fixed price, and the order gets type 5 and
    // car type 5.
    assertTrue(row(0).findViewById<TextView>(R.id.tv_price).text.startsWith("打表计费"))
    val order = order()
    assertEquals(5, order.orderType)
    assertEquals(5, order.carTypeId)
  }

  @Test
  fun routeModeKeepsStartRedrawsAndBackLeavesIt() {
    home(false)
    routeTo()
    // A drag on the map while in route mode; the next route must still start from home.
    Device.touch(main.mapView, 100f, 100f, 200f, 300f, 300f)
    routeTo("王府井步行街", "王府井步行街")
    waitFor("new route") { routeMarkers() == setOf(LatLng(HOME_LAT, HOME_LNG), LatLng(39.914669, 116.410297)) }
    (v(R.id.tv_passenger) as TextView).text = "Li Lei"
    // tv_passenger was set by hand just above so this back press can be seen resetting it.
    v(R.id.btn_back).performClick()
    idle()
    assertEquals(View.GONE, v(R.id.ll_cars).visibility)
    // Back also hides the car list, brings back the nearby car markers, drops the old destination
    // and returns the camera to home.
    assertEquals("代叫", text(R.id.tv_passenger))
    assertTrue(routeMarkers().containsAll(main.smoothMarkers.values.map { it.position }))
    assertTrue(gugong !in routeMarkers())
    assertEquals(HOME_LAT, main.mapView.map.cameraPosition.target.latitude, 1e-6)
    routeTo()
    // The system back key also leaves route mode, hiding btn_back.
    main.onBackPressed()
    idle()
    assertEquals(View.GONE, v(R.id.btn_back).visibility)
  }

  @Test
  fun callRefusals() {
    home(false)
    routeTo()
    // Not logged in: the server refuses with the log-in toast and AddressActivity is started.
    v(R.id.btn_call).performClick()
    waitFor("server refusal") { ShadowToast.getTextOfLatestToast() == "Please log in first" }
    assertEquals(AddressActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    // With the car list cleared, calling is refused before any request is made.
    cars.updateCars(null)
    v(R.id.btn_call).performClick()
    assertEquals("请选择用车类型", ShadowToast.getTextOfLatestToast())
    // Setting the end to the start itself still loads prices, but calling is refused with a
    // different toast.
    main.viewModel.updateExpressEndPoi(main.viewModel.sharedStartPoi.value)
    waitFor("prices") { cars.data.isNotEmpty() }
    v(R.id.btn_call).performClick()
    assertEquals("行程较近，无法使用叫车服务", ShadowToast.getTextOfLatestToast())
  }
}

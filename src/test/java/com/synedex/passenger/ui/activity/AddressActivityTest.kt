/*
 * Robolectric tests for choosing a start address. One test picks a named place from the express
 * page's start field and checks the shared start point, the map camera and the field text. The
 * other opens AddressActivity in city-first mode, walks CityActivity down to a district, and
 * checks that the map moves there and that search runs inside it. Device is reset before each
 * test.
 */
package com.synedex.passenger.ui.activity

import android.content.Intent
import android.widget.TextView
import com.amap.api.services.core.LatLonPoint
import com.chad.library.adapter.base.BaseNodeAdapter
import com.synedex.passenger.*
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport.idle
import com.synedex.passenger.TestSupport.waitFor
import com.synedex.passenger.domain.*
import com.synedex.passenger.ui.adapter.AddressAdapter
import com.synedex.passenger.ui.fragment.ExpressFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddressActivityTest {
  @Before
  fun setUp() = Device.reset()

  private fun from(main: MainActivity) = Device.page<ExpressFragment>(main).findViewById<TextView>(R.id.tv_from)

  @Test
  fun nearbyGatePickedBecomesStart() {
    val main = Device.home()
    Device.pick(main, from(main), null, "故宫博物院-午门")
    waitFor("start") { main.viewModel.sharedStartPoint.isAt(39.91214, 116.397186) }
    assertEquals(39.91214, main.mapView.map.cameraPosition.target.latitude, 1e-6)
    assertEquals("故宫博物院-午门", from(main).text.toString())
  }

  @Test
  fun cityFirstDistrictMovesMapAndPrefixesSearch() {
    TestSupport.grantLocation()
    // The cities come straight from the API and go into the intent as city_list. is_city_first is
    // true, so AddressActivity starts CityActivity for a result, which is taken just below.
    val cities = runBlocking { NetworkService.api.queryIntercityCitiesOfStart(1) }.data
    val start = PoiInfo("北京市", "北京市", "东城区", "天安门", "", LatLonPoint(HOME_LAT, HOME_LNG), "010", "110101")
    val address = Robolectric.buildActivity(AddressActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AddressActivity::class.java)
      .putExtra("poi", start).putParcelableArrayListExtra("city_list", ArrayList(cities))
      .putExtra("type_address", 0).putExtra("is_city_first", true)).setup().get()
    idle()
    val city = Robolectric.buildActivity(CityActivity::class.java, shadowOf(address).nextStartedActivityForResult.intent).setup().get()
    val rv = city.binding.rvList
    // Finds the first adapter item that matches, scrolls to it so that a view holder exists, and
    // clicks that holder's view. Each idle lets layout and the click handlers run. If nothing
    // matches, indexOfFirst gives -1 and the !! fails.
    fun click(match: (Any) -> Boolean) {
      val i = (rv.adapter as BaseNodeAdapter).data.indexOfFirst(match)
      rv.scrollToPosition(i)
      idle()
      rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
      idle()
    }
    click { it is CityNode && it.cityName == "北京市" }
    click { it is RegionNode && it.area == "朝阳区" }
    Device.back(address, city)
    assertEquals("朝阳区", address.binding.tvCity.text.toString())
    assertEquals(39.9215, address.mapView.map.cameraPosition.target.latitude, 1e-6)
    waitFor("area address") { address.selectedPoi?.latLonPoint.isAt(39.9215, 116.4864) }
    // The typed text names no district, so the wanted result has to come from the chosen district
    // prefixing the search.
    address.binding.etAdd.setText("三里屯")
    waitFor("found in district") { Device.run(200); (address.binding.rvAddress.adapter as AddressAdapter).data.any { it.title == "三里屯太古里" } }
  }
}

package com.synedex.passenger.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.LatLonPoint
import com.chad.library.adapter.base.BaseNodeAdapter
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.TestSupport.waitFor
import com.synedex.passenger.domain.CityNode
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.domain.RegionNode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AddressActivityTest {
    @Before
    fun setUp() {
        TestSupport.freshServer()
        Device.reset()
    }

    private fun LatLonPoint?.isAt(lat: Double, lng: Double) = this != null && latitude == lat && longitude == lng
    private fun MainActivity.from() = Device.express(this).requireView().findViewById<View>(R.id.tv_from)

    @Test
    fun nearbyGatePickedBecomesStart() {
        val main = Device.home()
        Device.pick(main, main.from(), null, "故宫博物院-午门")
        waitFor("start") { main.viewModel.sharedStartName == "故宫博物院-午门" }
        assertEquals(39.91214, main.mapView.map.cameraPosition.target.latitude, 1e-6)
        assertEquals("故宫博物院-午门", (main.from() as TextView).text.toString())
    }

    @Test
    fun mapCentreConfirmedBecomesStart() {
        val main = Device.home()
        val address = Device.pick(main, main.from(), null, null)
        address.binding.tvInMap.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Device.drag(address.mapView, 400f)
        val centre = address.mapView.map.cameraPosition.target
        waitFor("centre address") { address.selectedPoi?.latLonPoint.isAt(centre.latitude, centre.longitude) }
        address.binding.btnConfirm.performClick()
        Device.back(main, address)
        waitFor("start") { main.viewModel.sharedStartPoint.isAt(centre.latitude, centre.longitude) }
        assertNotEquals(HOME_LAT, centre.latitude, 1e-4)
    }

    @Test
    fun cityFirstPicksAreaPrefixAndMovesMap() {
        TestSupport.grantLocation()
        val cities = runBlocking { NetworkService.api.queryIntercityCitiesOfStart(1) }.data
        val start = PoiInfo("北京市", "北京市", "东城区", "天安门", "", LatLonPoint(HOME_LAT, HOME_LNG), "010", "110101")
        val address = Robolectric.buildActivity(AddressActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AddressActivity::class.java)
            .putExtra("poi", start).putParcelableArrayListExtra("city_list", ArrayList(cities))
            .putExtra("type_address", 0).putExtra("is_city_first", true)).setup().get()
        TestSupport.idle()
        val city = Robolectric.buildActivity(CityActivity::class.java, shadowOf(address).nextStartedActivityForResult.intent).setup().get()
        val rv = city.binding.rvList
        val adapter = rv.adapter as BaseNodeAdapter
        fun click(match: (Any) -> Boolean) {
            val i = adapter.data.indexOfFirst(match)
            rv.scrollToPosition(i)
            TestSupport.idle()
            rv.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
            TestSupport.idle()
        }
        click { it is CityNode && it.cityName == "Beijing" }
        click { it is RegionNode && it.area == "Dongcheng" }
        Device.back(address, city)
        assertEquals("Dongcheng", address.binding.tvCity.text.toString())
        assertEquals("Dongcheng", address.keywordPrefix)
        assertEquals(39.9288, address.mapView.map.cameraPosition.target.latitude, 1e-6)
        waitFor("area address") { address.selectedPoi?.latLonPoint.isAt(39.9288, 116.416) }
    }
}

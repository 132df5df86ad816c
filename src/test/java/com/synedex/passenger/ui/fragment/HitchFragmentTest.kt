/*
 * Tests the hitch tab's search form and the served-area rule for its start point. search logs in,
 * waits for the start area and the hot area chips, and picks one chip as the destination. It then
 * sets a time and returns the intent that starts HitchActivity. search lives in the companion
 * object so HitchOrderFragmentTest can reuse it. The second test moves the start between locations
 * and checks when the end field is enabled.
 */
package com.synedex.passenger.ui.fragment

import com.synedex.passenger.TestSupport.waitFor
import android.content.Intent
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quabenix.common.model.RouteCity
import com.synedex.passenger.*
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ui.activity.HitchActivity
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HitchFragmentTest {
    @Before
    fun setUp() = TestSupport.freshServer()

    companion object {
        /** Wangfujing (area 101) to the Heping chip (area 201): the HitchActivity started. */
        fun search(): Intent {
            TestSupport.login()
            val (main, f) = home(HITCH)
            f as HitchFragment
            // The start POI gets area id 101 once the home location is matched.
            waitFor("start area") { main.viewModel.sharedStartPoi.value?.id == 101 }
            val chips = f.binding.rvHotcity
            waitFor("hot areas") { (chips.adapter?.itemCount ?: 0) > 0 }
            // clickItem takes a position, so the chip for RouteCity id 201 is found by its index
            // in the adapter's data.
            clickItem(chips, (chips.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as RouteCity).id == 201 })
            pick(main)
            waitFor("car types") { (f.binding.rvCar.adapter?.itemCount ?: 0) > 0 }
            pickTime(f, f.binding.tvTime)
            click(f.binding.btnConfirm)
            return started(main, HitchActivity::class.java)
        }
    }

    @Test
    fun hitchSearchOpensDriverList() {
        val next = search()
        // The area ids travel as the id fields of the startPoi and endPoi extras.
        assertEquals(101, next.getParcelableExtra<PoiInfo>("startPoi")!!.id)
        assertEquals(201, next.getParcelableExtra<PoiInfo>("endPoi")!!.id)
    }

    @Test
    fun startMustLieInsideAServedArea() {
        val (main, f) = home(HITCH, 40.0799, 116.6031) // airport: Beijing, no area
        f as HitchFragment
        // Outside every area, the start text shows the out-of-range message and the end field is
        // disabled.
        waitFor("outside") { f.binding.tvStartAdd.text.contains("超出当前城市运营范围") }
        assertFalse(f.binding.tvEndAdd.isEnabled)
        click(f.binding.tvStartAdd)
        pick(main, poi("Chaoyang Park", 39.93, 116.5, "Beijing", "010", "110105"))
        // A Chaoyang Park point falls in area 103, which enables the end field.
        waitFor("Chaoyang") { main.viewModel.sharedStartPoi.value?.id == 103 }
        assertTrue(f.binding.tvEndAdd.isEnabled)
        click(f.binding.tvStartAdd)
        pick(main, poi("Bund", 31.2403, 121.4903, "Shanghai", "021", "310101"))
        // A start in a city with no routes shows the other message and disables the end field
        // again.
        waitFor("unserved city") { f.binding.tvStartAdd.text.contains("未开通路线") }
        assertFalse(f.binding.tvEndAdd.isEnabled)
    }
}

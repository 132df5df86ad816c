/*
 * Robolectric tests of the intercity tab against a fresh stub server. routed logs in, opens the
 * tab, picks the hot-area chip with id 203 and a Tianjin destination, then waits for car types.
 * The two tests then run a carpool search and a chartered booking, and the booking is checked
 * through the server's order detail.
 */
package com.synedex.passenger.ui.fragment

import com.synedex.passenger.TestSupport.waitFor
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quabenix.common.model.RouteCity
import com.synedex.passenger.*
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ui.activity.*
import com.synedex.passenger.ui.dialog.*
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntercityFragmentTest {
    @Before
    fun setUp() = TestSupport.freshServer()

    /** Wangfujing to a place listed on the address screen that the Nankai chip opens. */
    private fun routed(): Pair<MainActivity, IntercityFragment> {
        TestSupport.login()
        val (main, f) = home(INTERCITY)
        f as IntercityFragment
        val chips = f.binding.rvHotcity
        waitFor("hot areas") { (chips.adapter?.itemCount ?: 0) > 0 }
        // indexOfFirst gives -1 when no chip has id 203, and clickItem then finds no holder and
        // throws.
        clickItem(chips, (chips.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as RouteCity).id == 203 })
        Device.pick(main, null, null, "天津大悦城")
        assertEquals("天津市 · 天津大悦城", f.binding.tvEndAdd.text.toString())
        // Car types must have loaded before either test confirms.
        waitFor("car types") { (f.binding.rvCar.adapter?.itemCount ?: 0) > 0 }
        return main to f
    }

    @Test
    fun carpoolSearchOpensCarpoolList() {
        val (main, f) = routed()
        click(f.binding.btnConfirm)
        assertEquals("天津大悦城", started(main, CarpoolActivity::class.java).getParcelableExtra<PoiInfo>("endPoi")!!.title)
    }

    @Test
    fun charteredBookingCreatesOrder() {
        val (main, f) = routed()
        clickText(f.binding.tabLayout, main.getString(R.string.chartered))
        pickTime(f, f.binding.tvTime)
        click(f.binding.tvNum)
        val nums = f.dialog<NumSelector>().findViewById<RecyclerView>(R.id.rv_num)
        assertEquals(4, nums.adapter!!.itemCount) // 5 seats, one the driver's
        // Row 1 of the four seat counts; the order check below expects 2 passengers.
        clickItem(nums, 1)
        click(f.binding.llPassenger)
        f.dialog<PassengerSelector>().run {
            findViewById<EditText>(R.id.et_name).setText("Ann")
            findViewById<EditText>(R.id.et_phone).setText("13800138000")
            click(findViewById(R.id.btn_confirm))
        }
        click(f.binding.tvRemark)
        f.dialog<RemarkSelector>().run {
            val chips = findViewById<RecyclerView>(R.id.rv_chips)
            waitFor("remarks") { (chips.adapter?.itemCount ?: 0) > 0 }
            clickItem(chips, 0)
            click(findViewById(R.id.btn_confirm))
        }
        assertEquals(main.getString(R.string.remarked), f.binding.tvRemark.text.toString())
        click(f.binding.btnConfirm)
        // orderId falls back to -1 if the extra is missing.
        val id = started(main, TripActivity::class.java).getIntExtra("orderId", -1)
        // Reads the order back from the server rather than from the screen.
        val o = runBlocking { NetworkService.api.queryOrderDetail(id) }.data
        assertEquals(2, o.passengerNum)
        assertEquals("Ann", o.proxyUsername)
        assertEquals("Luggage in the trunk", o.remark)
    }
}

package com.synedex.passenger.ui.fragment

import com.quabenix.common.model.RouteCity
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ui.activity.CarpoolActivity
import com.synedex.passenger.ui.activity.MainActivity
import com.synedex.passenger.ui.fragment.Home.click
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.synedex.passenger.NetworkService
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.dialog.NumSelector
import com.synedex.passenger.ui.dialog.PassengerSelector
import com.synedex.passenger.ui.dialog.RemarkSelector
import com.synedex.passenger.ui.dialog.TimePickerDialog
import com.synedex.passenger.ui.fragment.Home.dialog
import kotlinx.coroutines.runBlocking
import stubserver.StubServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IntercityFragmentTest {
    @Before
    fun setUp() = TestSupport.freshServer()

    private val heping = Home.poi("Heping", 39.1172, 117.1951, "Tianjin", "022", "120101")

    private fun routeTo(): Pair<MainActivity, IntercityFragment> {
        TestSupport.login()
        val (main, f) = Home.open(Home.INTERCITY, 39.914669, 116.410297)
        f as IntercityFragment
        TestSupport.waitFor("end cities") { main.viewModel.intercityEndCities != null }
        click(f.binding.tvEndAdd)
        val asked = Home.pick(main, heping)
        val ends = asked.getParcelableArrayListExtra<RouteCity>("city_list")!!
        assertTrue(ends.any { it.cityCode == "022" })
        TestSupport.waitFor("car types") { (f.binding.rvCar.adapter?.itemCount ?: 0) > 0 }
        return main to f
    }

    @Test
    fun carpoolSearchOpensCarpoolList() {
        val (main, f) = routeTo()
        click(f.binding.btnConfirm)
        val next = Home.started(main, CarpoolActivity::class.java)
        assertEquals("Heping", next.getParcelableExtra<PoiInfo>("endPoi")!!.title)
    }

    @Test
    fun charteredBookingCreatesOrderAndOpensTrip() {
        val (main, f) = routeTo()
        Home.clickText(f.binding.tabLayout, main.getString(R.string.chartered))
        click(f.binding.tvTime)
        click(f.childFragmentManager.dialog<TimePickerDialog>().requireView().findViewById(R.id.btn_confirm))
        click(f.binding.tvNum)
        val nums = f.childFragmentManager.dialog<NumSelector>().requireView().findViewById<RecyclerView>(R.id.rv_num)
        assertEquals(4, nums.adapter!!.itemCount)
        Home.clickItem(nums, 1)
        click(f.binding.llPassenger)
        f.childFragmentManager.dialog<PassengerSelector>().requireView().run {
            findViewById<EditText>(R.id.et_name).setText("Ann")
            findViewById<EditText>(R.id.et_phone).setText("13800138000")
            click(findViewById(R.id.btn_confirm))
        }
        click(f.binding.tvRemark)
        f.childFragmentManager.dialog<RemarkSelector>().requireView().run {
            val chips = findViewById<RecyclerView>(R.id.rv_chips)
            TestSupport.waitFor("remarks") { (chips.adapter?.itemCount ?: 0) > 0 }
            Home.clickItem(chips, 0)
            click(findViewById(R.id.btn_confirm))
        }
        assertEquals(main.getString(R.string.remarked), f.binding.tvRemark.text.toString())
        click(f.binding.btnConfirm)
        val trip = Home.started(main, TripActivity::class.java)
        val id = trip.getIntExtra("orderId", -1)
        assertEquals(id, StubServer.latestOrderId("8613800000001"))
        assertEquals(0, StubServer.orderStatus(id))
        val o = runBlocking { NetworkService.api.queryOrderDetail(id) }.data
        assertEquals(2, o.passengerNum)
        assertEquals("Ann", o.proxyUsername)
        assertEquals("Luggage in the trunk", o.remark)
    }
}

package com.synedex.passenger.ui.fragment

import android.content.Intent
import androidx.navigation.fragment.NavHostFragment
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.ui.activity.CarpoolActivity
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.dialog.CarpoolPriceInfoDialog
import com.synedex.passenger.ui.dialog.TimePickerDialog
import com.synedex.passenger.ui.fragment.Home.click
import com.synedex.passenger.ui.fragment.Home.dialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class CarpoolCreateFragmentTest {
    @Before
    fun setUp() = TestSupport.freshServer()

    private val phone = "8613800000001"

    private fun CarpoolActivity.page() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.first()

    private fun open(): CarpoolActivity {
        TestSupport.login()
        val intent = Intent(RuntimeEnvironment.getApplication(), CarpoolActivity::class.java)
            .putExtra("startPoi", Home.poi("Wangfujing", 39.914669, 116.410297, "Beijing", "010", "110101"))
            .putExtra("endPoi", Home.poi("Heping", 39.1172, 117.1951, "Tianjin", "022", "120101"))
        return Robolectric.buildActivity(CarpoolActivity::class.java, intent).setup().get()
    }

    private fun CarpoolCreateFragment.submit(a: CarpoolActivity, seat: Int): Pair<Intent, String> {
        TestSupport.waitFor("seats") { (binding.rvSeats.adapter?.itemCount ?: 0) > seat }
        Home.clickItem(binding.rvSeats, seat)
        click(binding.tvPrice)
        val total = Home.text(childFragmentManager.dialog<CarpoolPriceInfoDialog>().requireView(), R.id.tv_final_fee)
        click(binding.btnConfirm)
        val trip = Home.started(a, TripActivity::class.java)
        assertEquals(1, trip.getIntExtra("page", -1))
        assertEquals(StubServer.latestOrderId(phone), trip.getIntExtra("orderId", -1))
        return trip to total
    }

    private fun fee(trip: Intent) =
        String.format("%.2f元", runBlocking { NetworkService.api.queryOrderDetail(trip.getIntExtra("orderId", -1)) }.data.totalFee / 100f)

    @Test
    fun browseCarpoolsAndJoinOne() {
        val a = open()
        val list = a.page() as CarpoolListFragment
        TestSupport.waitFor("carpools") { (list.binding.rvList.adapter?.itemCount ?: 0) > 0 }
        assertEquals("Lily", Home.text(list.binding.rvList.getChildAt(0), R.id.tv_nick))
        Home.clickItem(list.binding.rvList, 0, R.id.btn_carpool)
        val create = a.page() as CarpoolCreateFragment
        assertEquals(1, create.requireArguments().getInt("carpoolMode"))
        val (trip, total) = create.submit(a, 2)
        assertEquals(total, fee(trip))
    }

    @Test
    fun publishCarpool() {
        val a = open()
        click((a.page() as CarpoolListFragment).binding.btnPublish)
        val create = a.page() as CarpoolCreateFragment
        click(create.binding.tvTime)
        click(create.childFragmentManager.dialog<TimePickerDialog>().requireView().findViewById(R.id.btn_confirm))
        val (trip, total) = create.submit(a, 3)
        assertEquals(total, fee(trip))
    }
}

package com.synedex.passenger.ui.fragment

import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.dialog.TimePickerDialog
import com.synedex.passenger.ui.fragment.Home.click
import com.synedex.passenger.ui.fragment.Home.dialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog

@RunWith(RobolectricTestRunner::class)
class TourFragmentTest {
    @Before
    fun setUp() = TestSupport.freshServer()

    @Test
    fun charteredTourBookingOpensCharteredPage() {
        TestSupport.login()
        val (main, f) = Home.open(Home.TOUR, 39.914669, 116.410297)
        f as TourFragment
        TestSupport.waitFor("price") { f.binding.tvPrice.text.contains("240") }
        click(f.binding.tvHours)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.run { performItemClick(null, 1, 1) }
        TestSupport.waitFor("8 h price") { f.binding.tvPrice.text.contains("480") }
        click(f.binding.tvTime)
        click(f.childFragmentManager.dialog<TimePickerDialog>().requireView().findViewById(R.id.btn_confirm))
        click(f.binding.btnConfirm)
        val trip = Home.started(main, TripActivity::class.java)
        assertEquals(2, trip.getIntExtra("page", -1))
        val o = runBlocking { NetworkService.api.queryOrderDetail(trip.getIntExtra("orderId", -1)) }.data
        assertEquals(-4, o.status)
        assertEquals(48000, o.totalFee)
        assertTrue(o.startLocation!!.isNotEmpty())
    }
}

/*
 * Robolectric test booking a chartered tour from the TOUR tab. It waits for the 4-hour price,
 * switches to the second hours option, picks a time and confirms, then checks the started trip
 * page and the order stored on the stub server.
 */
package com.synedex.passenger.ui.fragment

import androidx.appcompat.app.AlertDialog
import com.synedex.passenger.*
import com.synedex.passenger.ui.activity.TripActivity
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class TourFragmentTest {
    @Before
    fun setUp() = TestSupport.freshServer()

    @Test
    fun charteredTourBookingOpensCharteredPage() {
        TestSupport.login()
        val (main, f) = home(TOUR)
        f as TourFragment
        TestSupport.waitFor("4 h price") { f.binding.tvPrice.text.contains("240.00") }
        click(f.binding.tvHours)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Item 1 is the 8-hour option: the price doubles to 480.00, which the server stores as
        // totalFee 48000, in hundredths.
        TestSupport.waitFor("8 h price") { f.binding.tvPrice.text.contains("480.00") }
        pickTime(f, f.binding.tvTime)
        click(f.binding.btnConfirm)
        val trip = started(main, TripActivity::class.java)
        assertEquals(2, trip.getIntExtra("page", -1))
        val o = runBlocking { NetworkService.api.queryOrderDetail(trip.getIntExtra("orderId", -1)) }.data
        assertEquals(-4, o.status)
        assertEquals(8, o.useCarTime)
        assertEquals(48000, o.totalFee)
    }
}

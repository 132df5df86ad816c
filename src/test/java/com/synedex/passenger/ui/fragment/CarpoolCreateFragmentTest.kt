/*
 * Covers the carpool flow in CarpoolActivity between a fixed Beijing start and a Tianjin end. It
 * starts on the list page, then reaches the create page either by joining a listed carpool or by
 * publishing one. Both paths end in submit. submit checks a seat, reads the total from the price
 * dialog and confirms, then compares that total with the order the stub server created. Helpers
 * such as click, clickItem, text, dialog, started and pickTime come from the test package.
 */
package com.synedex.passenger.ui.fragment

import com.synedex.passenger.TestSupport.waitFor
import android.content.Intent
import com.synedex.passenger.*
import com.synedex.passenger.ui.activity.*
import com.synedex.passenger.ui.dialog.*
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CarpoolCreateFragmentTest {
    @Before
    fun setUp() = TestSupport.freshServer()

    /**
     * Logs in, then launches CarpoolActivity with both endpoints as POI extras.
     */
    private fun open(): CarpoolActivity {
        TestSupport.login()
        val intent = Intent(RuntimeEnvironment.getApplication(), CarpoolActivity::class.java)
            .putExtra("startPoi", poi("Wangfujing", 39.914669, 116.410297, "Beijing", "010", "110101"))
            .putExtra("endPoi", poi("Heping", 39.1172, 117.1951, "Tianjin", "022", "120101"))
        return Robolectric.buildActivity(CarpoolActivity::class.java, intent).setup().get()
    }

    /** Checks [seat], submits: the order charges the shown total. */
    private fun CarpoolCreateFragment.submit(a: CarpoolActivity, seat: Int) {
        clickItem(binding.rvSeats, seat)
        click(binding.tvPrice)
        // The price dialog's final fee text, in the same "%.2f元" form checked at the end.
        val total = text(dialog<CarpoolPriceInfoDialog>(), R.id.tv_final_fee)
        click(binding.btnConfirm)
        // The next started activity must be TripActivity on page 1, carrying the new order id.
        val trip = started(a, TripActivity::class.java)
        assertEquals(1, trip.getIntExtra("page", -1))
        val fee = runBlocking { NetworkService.api.queryOrderDetail(trip.getIntExtra("orderId", -1)) }.data.totalFee
        // totalFee is divided by 100, so 1250 must appear as "12.50元"; the shown text has to match
        // exactly.
        assertEquals(total, String.format("%.2f元", fee / 100f))
    }

    @Test
    fun browseCarpoolsAndJoinOne() {
        val a = open()
        val list = a.page() as CarpoolListFragment
        waitFor("carpools") { (list.binding.rvList.adapter?.itemCount ?: 0) > 0 }
        // The first listed carpool is the stub's one posted by Lily.
        assertEquals("Lily", text(list.binding.rvList.getChildAt(0), R.id.tv_nick))
        clickItem(list.binding.rvList, 0, R.id.btn_carpool)
        val create = a.page() as CarpoolCreateFragment
        // The seat list loads asynchronously, with five rows.
        waitFor("seats") { (create.binding.rvSeats.adapter?.itemCount ?: 0) == 5 }
        // Seats 0 and 1 belong to the driver and Lily, so after clicking them the price row still
        // refuses with the seat toast.
        clickItem(create.binding.rvSeats, 0) // the driver's
        clickItem(create.binding.rvSeats, 1) // Lily's
        click(create.binding.tvPrice)
        assertEquals("请选择座位", ShadowToast.getTextOfLatestToast())
        create.submit(a, 2)
    }

    @Test
    fun publishCarpool() {
        val a = open()
        click((a.page() as CarpoolListFragment).binding.btnPublish)
        val create = a.page() as CarpoolCreateFragment
        // Only publishing picks a departure time; joining goes straight to the seats.
        pickTime(create, create.binding.tvTime)
        waitFor("seats") { (create.binding.rvSeats.adapter?.itemCount ?: 0) == 5 }
        create.submit(a, 3)
    }
}

/*
 * Tests invoicing from trip records, with two paid trips created per test. Ticking trips updates
 * the count, the total and the Next button. The form checks the title and e-mail, and submitting
 * issues an invoice and removes the trip from the list. The history menu, a past invoice's trips
 * and the result page's buttons move between navigation fragments. issue asks the API for an
 * invoice directly, so that history exists before the screen opens.
 */
package com.synedex.passenger.ui.activity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quabenix.common.model.OrderInfo
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.TestSupport.idle
import com.synedex.passenger.domain.InvoiceParams
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InvoiceActivityTest {
    private lateinit var a: OrderInfo
    private lateinit var b: OrderInfo

    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.login()
        a = paidTrip("39.933300,116.454800")
        b = paidTrip("39.907300,116.374000")
    }

    /** Trip records (drawer) → menu "invoicing"; waits for [rows] trips. */
    private fun openInvoicing(rows: Int): InvoiceActivity {
        val orders = openFromDrawer<OrderActivity> { binding.menu.flOrder }
        shadowOf(orders).clickMenuItem(R.id.item_invoicing)
        idle()
        val inv = orders.started<InvoiceActivity>()
        // Waits until the adapter holds exactly rows items, so each caller states how many
        // uninvoiced trips it expects.
        await("$rows trips") { inv.rv(R.id.rv_orders).adapter?.itemCount == rows }
        return inv
    }

    private fun InvoiceActivity.rv(id: Int) = findViewById<RecyclerView>(id)
    /**
     * Rows are addressed by child index in the RecyclerView, then idled so that the tick handler
     * and the summary update run.
     */
    private fun InvoiceActivity.tick(row: Int) = rv(R.id.rv_orders).getChildAt(row).performClick().also { idle() }
    private fun InvoiceActivity.summary() = text(R.id.tv_accumulate) to findViewById<View>(R.id.btn_next).isEnabled
    /**
     * totalFee is in hundredths of the shown unit. Fees of 1250 and 800 sum to 2050, and 2050 /
     * 100.0 formats as "20.50".
     */
    private fun yuan(vararg o: OrderInfo) = String.format("%.2f", o.sumOf { it.totalFee } / 100.0)
    private fun history() = runBlocking { api.queryInvoiceHistory() }.data
    private fun issue(vararg o: OrderInfo) =
        runBlocking { api.requestInvoice(InvoiceParams(orderIds = o.map { it.id }, title = "Old", email = "x@y.cn")) }

    /** Next, then the form for the ticked trips, submitted. */
    private fun InvoiceActivity.submit(title: String = "Synedex Ltd", wait: Boolean = true) {
        click(R.id.btn_next)
        assertEquals(R.id.invoiceInfoFragment, destination())
        type(R.id.et_title, title)
        type(R.id.et_tax_no, "91110105MA00TEST1X")
        type(R.id.et_email, "bill@synedex.cn")
        click(R.id.btn_submit)
        if (wait) await("result page") { destination() == R.id.invoiceResultFragment }
    }

    @Test
    fun invoiceTheTickedTrip() {
        val inv = openInvoicing(2)
        // Row 1 is trip a, as the assertions show, so the list puts the later trip b first.
        inv.tick(1)
        inv.submit()
        val issued = history().single()
        assertEquals(listOf(a.id), issued.orderIds)
        assertEquals("Synedex Ltd", issued.title)
        assertEquals(listOf(b.id), runBlocking { api.queryInvoiceOrders() }.data.map { it.id })
    }

    @Test
    fun summaryCountsAndSumsTickedTripsAndGatesNext() {
        val inv = openInvoicing(2)
        assertEquals("0个行程，共0.00元" to false, inv.summary())
        inv.tick(0)
        inv.tick(1)
        assertEquals("2个行程，共${yuan(a, b)}元" to true, inv.summary())
        // Ticking a row again unticks it. Each row is toggled twice, so the summary returns to 0
        // trips with Next disabled.
        inv.tick(0)
        assertEquals("1个行程，共${yuan(a)}元" to true, inv.summary())
        inv.tick(1)
        assertEquals("0个行程，共0.00元" to false, inv.summary())
    }

    @Test
    fun invoiceFormChecksTitleAndEmail() {
        val inv = openInvoicing(2)
        inv.tick(0)
        // wait is false because the blank title is refused on the form, so the result page never
        // appears.
        inv.submit(title = "", wait = false)
        assertEquals("请填写发票抬头", toast())
        inv.type(R.id.et_title, "Synedex Ltd")
        inv.type(R.id.et_email, "")
        inv.click(R.id.btn_submit)
        assertEquals("请填写接收邮箱", toast())
        // A malformed address passes the local check and is refused by the server, so the page
        // stays on the form and no invoice is issued.
        inv.type(R.id.et_email, "no-mail")
        inv.click(R.id.btn_submit)
        await("server refusal") { toast() == "Please enter a valid e-mail address" }
        assertEquals(R.id.invoiceInfoFragment, inv.destination())
        assertTrue(history().isEmpty())
    }

    @Test
    fun historyFromMenuAndBackLeaves() {
        // The title "Old" set by issue is what lets the history row be found by its text.
        issue(a)
        val inv = openInvoicing(1)
        inv.menuButton.performClick()
        idle()
        assertEquals(R.id.invoiceHistoryFragment, inv.destination())
        await("history row") { texts(inv.rv(R.id.rv_history)).contains("Old") }
        inv.back()
        assertEquals(R.id.invoiceOrderFragment, inv.destination())
        inv.back()
        assertTrue(inv.isFinishing)
    }

    @Test
    fun tripsOfAPastInvoice() {
        issue(a, b)
        // issue invoices both trips, so the trip list opens empty and only history has content.
        val inv = openInvoicing(0)
        inv.menuButton.performClick()
        await("history row") { inv.rv(R.id.rv_history).childCount == 1 }
        inv.rv(R.id.rv_history).getChildAt(0).findViewById<View>(R.id.tv_trips).performClick()
        idle()
        assertEquals(R.id.invoiceTripFragment, inv.destination())
        val trips = inv.rv(R.id.rv_orders)
        await("the invoice's trips") { trips.childCount == 2 }
        // The trip rows of a past invoice hide the tick box.
        assertEquals(View.GONE, trips.getChildAt(0).findViewById<View>(R.id.iv_check).visibility)
        assertTrue(texts(trips).containsAll(listOf("${yuan(a)}元", "${yuan(b)}元")))
        inv.back()
        assertEquals(R.id.invoiceHistoryFragment, inv.destination())
    }

    @Test
    fun resultPageBackHomeAndHistory() {
        paidTrip("39.928800,116.416000")
        val inv = openInvoicing(3)
        // Round one leaves the result page with back and round two with btn_home. Both have to
        // land on the trip list one trip shorter each time, going from 3 to 2 and then to 1.
        for ((left, leave) in listOf(2 to { inv.back() }, 1 to { inv.click(R.id.btn_home) })) {
            inv.tick(0)
            inv.submit()
            leave()
            assertEquals(R.id.invoiceOrderFragment, inv.destination())
            await("trips left") { inv.rv(R.id.rv_orders).adapter?.itemCount == left }
        }
        inv.tick(0)
        inv.submit()
        // The third submission leaves through btn_history, and that list must then show all three
        // invoices.
        inv.click(R.id.btn_history)
        assertEquals(R.id.invoiceHistoryFragment, inv.destination())
        await("three invoices") { inv.rv(R.id.rv_history).adapter?.itemCount == 3 }
        inv.back()
        assertEquals(R.id.invoiceOrderFragment, inv.destination())
        inv.back()
        assertTrue(inv.isFinishing)
    }
}

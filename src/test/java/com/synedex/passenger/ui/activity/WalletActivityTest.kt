/*
 * Holds helpers shared by the activity tests in this package and checks the wallet screen: the
 * coupon count and balance, the coupon list, fund records from a paid trip, and empty states with
 * back navigation inside a navigation graph. openFromDrawer and started reach screens the way a
 * user would; await, texts, destination and the Activity extensions read state; paidTrip prepares
 * server data. Wallet tests claim coupons through the API before opening the wallet, then wait
 * until the count and the click handler are in place.
 */
package com.synedex.passenger.ui.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.quabenix.common.model.OrderInfo
import com.quabenix.common.model.request.OrderParam
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.TestSupport.idle
import com.synedex.passenger.util.Caches
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

/** The activity [this] started, set up. */
internal inline fun <reified T : Activity> Activity.started(): T {
    // Consumes the head of the started queue and fails if it targets another class. Building with
    // that intent carries its extras over.
    val next = shadowOf(this).nextStartedActivity
    assertEquals(T::class.java.name, next.component!!.className)
    return Robolectric.buildActivity(T::class.java, next).setup().get()
}

/** Opens the home screen and taps a drawer entry. */
internal inline fun <reified T : Activity> openFromDrawer(entry: MainActivity.() -> View): T {
    TestSupport.grantLocation()
    // Location is granted before the home screen is built, as in the other home-screen tests.
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    idle()
    main.entry().performClick()
    idle()
    return main.started()
}

/**
 * Reads NetworkService.api on every access rather than keeping one instance.
 */
internal val api get() = NetworkService.api
internal fun serverUser() = runBlocking { api.searchUserInfo(Caches.accessToken!!) }.data
/**
 * Null when no toast has been shown.
 */
internal fun toast(): String? = ShadowToast.getTextOfLatestToast()

/** [TestSupport.waitFor] with room for a slow first call on a busy machine. */
internal fun await(what: String, done: () -> Boolean) = TestSupport.waitFor(what, 30_000, done)

/** The visible texts under [v]. */
internal fun texts(v: View): List<String> = when {
    // A view that is not VISIBLE, whether INVISIBLE or GONE, hides its whole subtree. Any TextView
    // subclass, such as a button or an edit field, adds its own text.
    v.visibility != View.VISIBLE -> emptyList()
    v is TextView -> listOf(v.text.toString())
    v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
    else -> emptyList()
}

/**
 * The !! throws when the navigation host has not reached any destination yet.
 */
internal fun FragmentActivity.destination() = findNavController(R.id.nav_host_fragment).currentDestination!!.id
internal fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
internal fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
internal fun Activity.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
/**
 * Idling after onBackPressed applies the navigation pop before the caller reads the destination.
 */
internal fun Activity.back() = onBackPressed().also { idle() }

/** Lets the click-delay guard pass before the same view is tapped again. */
internal fun laterClick(v: View) {
    // Advances the main looper clock by 600 ms without real waiting.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
    v.performClick()
    idle()
}

/** An express trip of the logged-in user, finished and paid on the server. */
internal fun paidTrip(end: String): OrderInfo = runBlocking {
    val o = api.createExpressOrder(OrderParam(carTypeId = 1, cityCode = "010").apply {
        startLocation = "Wangfujing"; startPoint = "39.914200,116.410400"; endLocation = "Sanlitun"; endPoint = end
    }).data
    // Both server calls must succeed, leaving the order at status 50 and marked paid, so it shows
    // in the fund records.
    assertTrue(StubServer.setOrderStatus(o.id, 50) && StubServer.markPaid(o.id))
    o
}

@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {
    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.login()
    }

    private fun openWallet(vararg claim: Int): WalletActivity {
        // Each coupon id is claimed before the wallet opens, so the first load already counts
        // them.
        runBlocking { claim.forEach { api.getCoupons(it) } }
        val wallet = openFromDrawer<WalletActivity> { binding.menu.tvWallet }
        // For example, openWallet(1, 2) waits for "2张". It also waits for the coupon row's click
        // listener, since an earlier tap would do nothing.
        await("coupon count") { wallet.text(R.id.tv_num) == "${claim.size}张" && wallet.findViewById<View>(R.id.rlCoupon).hasOnClickListeners() }
        return wallet
    }

    @Test
    fun walletShowsCouponCountAndBalance() {
        val wallet = openWallet(1, 2)
        assertEquals(wallet.getString(R.string.my_wallet), wallet.text(R.id.tv_title))
        assertEquals("0", wallet.text(R.id.tv_balance))
    }

    @Test
    fun couponsListMine() {
        val wallet = openWallet(1, 3)
        wallet.click(R.id.rlCoupon)
        assertEquals(R.id.couponFragment, wallet.destination())
        assertEquals(wallet.getString(R.string.coupon), wallet.text(R.id.tv_title))
        val rv = wallet.findViewById<RecyclerView>(R.id.rv_coupons)
        await("coupon rows") { rv.childCount == 2 }
        // Both coupon titles and the formatted amount must appear among the row texts.
        assertTrue(texts(rv).containsAll(listOf("5 yuan off any trip", "20 yuan off trips from 150 yuan", "20.00元")))
    }

    @Test
    fun fundRecordsListPayments() {
        val trip = paidTrip("39.933300,116.454800")
        val wallet = openWallet()
        wallet.click(R.id.rl_balance)
        assertEquals("消费明细", wallet.text(R.id.tv_title))
        val rv = wallet.findViewById<RecyclerView>(R.id.rv_funds)
        await("fund record") { texts(rv).contains("Fare, order ${trip.id}") }
        // The fee is divided by 100 and negated, so a totalFee of 3650 must appear as -36.50.
        assertTrue(texts(rv).contains(String.format("%.2f", -trip.totalFee / 100.0)))
    }

    @Test
    fun emptyWalletShowsEmptyViewsAndBackReturns() {
        val wallet = openWallet()
        wallet.click(R.id.rlCoupon)
        // The empty coupon page shows image_view; it is polled because the list loads
        // asynchronously.
        await("empty coupons view") { wallet.findViewById<View>(R.id.image_view) != null }
        wallet.back()
        // Back must pop to walletFragment and restore the wallet title.
        assertEquals(R.id.walletFragment, wallet.destination())
        assertEquals(wallet.getString(R.string.my_wallet), wallet.text(R.id.tv_title))
        wallet.click(R.id.rl_balance)
        // The empty records page shows tv_hint.
        await("empty records view") { wallet.findViewById<View>(R.id.tv_hint) != null }
    }
}

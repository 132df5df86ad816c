package com.synedex.passenger.ui.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.TestSupport.waitFor
import com.synedex.passenger.ui.activity.Device
import com.synedex.passenger.ui.activity.TripActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TaxiFragmentTest {
    @Before
    fun setUp() {
        TestSupport.freshServer()
        Device.reset()
    }

    private fun View.find(text: String): View? =
        if (this is TextView && this.text == text) this else (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.find(text) }

    @Test
    fun taxiTabBooksMeteredRide() {
        TestSupport.login()
        val main = Device.home()
        Device.express(main)
        main.binding.tabLayout.find("Taxi")!!.performClick()
        waitFor("taxi page") { main.supportFragmentManager.fragments.any { it is TaxiFragment && it.view != null } }
        val page = main.supportFragmentManager.fragments.filterIsInstance<TaxiFragment>().first().requireView()
        Device.pick(main, page.findViewById(R.id.tv_to), "故宫", "故宫博物院")
        val cars = page.findViewById<RecyclerView>(R.id.rv_cars)
        waitFor("taxi price") { cars.adapter!!.itemCount == 1 }
        TestSupport.idle()
        assertTrue(cars.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_price).text.startsWith("打表计费"))
        page.findViewById<View>(R.id.btn_call).performClick()
        waitFor("trip") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(main).peekNextStartedActivity()?.component?.className == TripActivity::class.java.name
        }
        val order = runBlocking { NetworkService.api.queryOrderDetail(shadowOf(main).nextStartedActivity.getIntExtra("orderId", 0)) }.data
        assertEquals(5, order.orderType)
        assertEquals(5, order.carTypeId)
        assertEquals(View.GONE, page.findViewById<View>(R.id.btn_back).visibility)
    }
}

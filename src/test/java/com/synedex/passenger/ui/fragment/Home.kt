/*
 * Shared helpers for the fragment tests in this package, run under Robolectric. home builds
 * MainActivity with location granted, feeds it one simulated GPS fix and switches the pager to a
 * tab, returning the activity and that tab's fragment for the other helpers to drive. pick and
 * addressAsked answer address requests, started finds launched activities, and click, clickText,
 * clickItem and pickTime perform taps. click advances the main looper one second before each tap
 * and idles after it, so results have settled when it returns.
 */
package com.synedex.passenger.ui.fragment

import com.synedex.passenger.TestSupport.waitFor
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.*
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.LatLonPoint
import com.synedex.passenger.*
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.livedata.LocationLiveData
import com.synedex.passenger.ui.activity.AddressActivity
import com.synedex.passenger.ui.activity.MainActivity
import com.synedex.passenger.ui.dialog.TimePickerDialog
import java.time.Duration
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

// Area C test steps. Menu tabs for adCode 1101: Express, Taxi, Intercity, Delivery, Chartered, Hitch.
internal const val INTERCITY = 2
internal const val DELIVERY = 3
internal const val TOUR = 4
internal const val HITCH = 5

/** Home at a location fix (location started as the launcher does). */
internal fun home(tab: Int, lat: Double = 39.914669, lng: Double = 116.410297): Pair<MainActivity, Fragment> {
    val app = RuntimeEnvironment.getApplication()
    // commit() writes synchronously, so the ad code is stored before MainActivity is built below.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lastAdCode", "110101").commit()
    TestSupport.grantLocation()
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    // Updates are started before the fix is simulated, so whatever listeners this registers are in
    // place when the fix is delivered.
    LocationLiveData.init(app).startLocation()
    shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lng; time = System.currentTimeMillis() })
    // Waits for the start point and for a fragment at index tab; size > tab means tab 4 needs at
    // least five fragments.
    waitFor("start") { main.viewModel.sharedStartPoi.value != null && main.fragments.size > tab }
    main.binding.vpContainer.setCurrentItem(tab, false)
    waitFor("tab") { main.fragments[tab].view != null }
    return main to main.fragments[tab]
}

internal fun poi(title: String, lat: Double, lng: Double, city: String, cityCode: String, adCode: String) =
    PoiInfo(null, city, null, title, title, LatLonPoint(lat, lng), cityCode, adCode)

/** Answers the last address request as that screen does (its own poi if [poi] is null). */
internal fun pick(a: Activity, poi: PoiInfo? = null): Intent {
    val asked = addressAsked(a)
    // Replies RESULT_OK; with poi null the reply carries the request's own "poi" extra, which is
    // itself null if the request had none.
    shadowOf(a).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("result_poi_info", poi ?: asked.getParcelableExtra<PoiInfo>("poi")))
    TestSupport.idle()
    return asked
}

/** The last address request (passing over the coupon page home opens after 3 s). */
internal fun addressAsked(a: Activity): Intent {
    var i = shadowOf(a).nextStartedActivityForResult.intent
    // Each call takes a request off the queue, so skipped requests are gone for later calls; once
    // the queue is empty the call gives null and .intent throws.
    while (i.component?.className != AddressActivity::class.java.name) i = shadowOf(a).nextStartedActivityForResult.intent
    return i
}

internal inline fun <reified T : DialogFragment> Fragment.dialog(): View {
    // Waits until a child fragment of type T has a view; the first such fragment's view is
    // returned.
    waitFor(T::class.java.simpleName) { childFragmentManager.fragments.any { it is T && it.view != null } }
    return childFragmentManager.fragments.filterIsInstance<T>().first().requireView()
}

internal fun pickTime(f: Fragment, tv: View) {
    click(tv)
    click(f.dialog<TimePickerDialog>().findViewById(R.id.btn_confirm))
}

internal fun FragmentActivity.page(): Fragment =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.first()

internal fun started(a: Activity, cls: Class<*>) = started(a) { it.component?.className == cls.name }

/** Waits for a matching started activity, passing over earlier ones. */
internal fun started(a: Activity, match: (Intent) -> Boolean): Intent {
    var found: Intent? = null
    waitFor("started activity") {
        // Drains started activities until one matches or the queue is empty; non-matching ones are
        // discarded, and found keeps a match across polls.
        while (found == null) found = (shadowOf(a).nextStartedActivity ?: break).takeIf(match)
        found != null
    }
    return found!!
}

/** A tap 1 s after the last (taps within 500 ms are ignored). */
internal fun click(v: View) {
    // Advancing the clock 1 s puts this tap past the 500 ms window of any earlier tap.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    v.performClick()
    TestSupport.idle()
}

internal fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

internal fun clickText(root: View, text: String) {
    // Depth-first search, in child order, for the first TextView whose text equals text exactly;
    // no match makes the !! below throw.
    fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    click(find(root)!!)
}

internal fun clickItem(rv: RecyclerView, pos: Int, childId: Int = 0) {
    // Measures at 1080 px wide and up to 4000 px tall, then lays out, so view holders exist; a row
    // outside that layout has no holder and the !! throws.
    rv.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4000, MeasureSpec.AT_MOST))
    rv.layout(0, 0, 1080, rv.measuredHeight)
    val item = rv.findViewHolderForAdapterPosition(pos)!!.itemView
    click(if (childId == 0) item else item.findViewById(childId))
}

package com.synedex.passenger.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.preference.PreferenceManager
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.amap.api.services.core.LatLonPoint
import com.synedex.passenger.TestSupport
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ui.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Area C test steps: the home screen at a place, its tabs, picked addresses, shown dialogs. */
internal object Home {
    /** Menu tabs for adCode 1101xx: Express, Taxi, Intercity, Delivery, Chartered, Hitch. */
    const val INTERCITY = 2; const val DELIVERY = 3; const val TOUR = 4; const val HITCH = 5

    fun open(tab: Int, lat: Double = 39.9288, lng: Double = 116.416): Pair<MainActivity, Fragment> {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("lastAdCode", "110101").commit()
        TestSupport.grantLocation()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
        TestSupport.waitFor("start poi") { main.viewModel.sharedStartPoi.value != null && main.fragments.size > tab }
        main.binding.vpContainer.setCurrentItem(tab, false)
        TestSupport.waitFor("tab") { main.fragments[tab].view != null }
        return main to main.fragments[tab]
    }

    fun poi(title: String, lat: Double, lng: Double, city: String, cityCode: String, adCode: String, id: Int? = null) =
        PoiInfo(null, city, null, title, title, LatLonPoint(lat, lng), cityCode, adCode, id)

    /** Answers the last activity the screen started for a result, as the address screen does. */
    fun pick(main: Activity, poi: PoiInfo): Intent {
        val started = shadowOf(main).nextStartedActivityForResult
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, Intent().putExtra("result_poi_info", poi))
        TestSupport.idle()
        return started.intent
    }

    inline fun <reified T : DialogFragment> FragmentManager.dialog(): T {
        TestSupport.waitFor(T::class.java.simpleName) { fragments.any { it is T && it.view != null } }
        return fragments.filterIsInstance<T>().first()
    }

    /** Waits for the screen to start a matching activity (earlier starts are passed over). */
    fun started(a: Activity, cls: Class<*>) = started(a) { it.component?.className == cls.name }

    fun started(a: Activity, action: String) = started(a) { it.action == action }

    private fun started(a: Activity, match: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        TestSupport.waitFor("started activity") {
            while (found == null) {
                val i = shadowOf(a).nextStartedActivity ?: break
                if (match(i)) found = i
            }
            found != null
        }
        return found!!
    }

    fun click(v: View) { v.performClick(); TestSupport.idle() }
    fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    fun clickText(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        click(find(root) ?: throw AssertionError("no view shows $text"))
    }

    /** Lays the list out and taps the item view at [pos]. */
    fun clickItem(rv: RecyclerView, pos: Int, childId: Int = 0) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        val item = rv.findViewHolderForAdapterPosition(pos)!!.itemView
        click(if (childId == 0) item else item.findViewById(childId))
    }
}

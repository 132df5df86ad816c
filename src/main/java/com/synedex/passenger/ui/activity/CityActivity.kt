/*
 * Shows the served cities as expandable rows with their areas, in a three-column grid, filtered
 * live by the search box. The first list and every filtered list come from buildNodes over the
 * cities extra. A city with no areas is picked by tapping it, and a city with areas through one of
 * its areas; either way finishWith builds the PoiInfo result and closes the page.
 */
package com.synedex.passenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.entity.node.BaseNode
import com.synedex.passenger.databinding.ActivityCityBinding
import com.synedex.passenger.domain.CityNode
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.domain.RegionNode
import com.synedex.passenger.ui.adapter.CityListAdapter
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.synedex.passenger.viewmodel.BaseViewModel
import com.quabenix.common.model.RouteCity
import com.quabenix.map.toPoint

/**
 * Picks a served city, or one of its areas, from the list passed in. The choice goes back as
 * RESULT_OK with the extra "poiInfo" (district = the area, id = the picked entry's id).
 */
class CityActivity : BaseActivity<BaseViewModel, ActivityCityBinding>(), ToolbarManager {

    companion object {
        private const val CITIES = "cities"
        private const val IS_END = "is_end"

        /**
         * The request code is always 0, so the caller cannot tell start and end picks apart by it;
         * isEnd only picks the toolbar title.
         */
        fun open(activity: Activity, cities: ArrayList<RouteCity>?, isEnd: Boolean = false) {
            val intent = Intent(activity, CityActivity::class.java)
                .putParcelableArrayListExtra(CITIES, cities)
                .putExtra(IS_END, isEnd)
            activity.startActivityForResult(intent, 0)
        }
    }

    override val toolbar: Toolbar by lazy { binding.layoutToolbar.root }

    private val cities: List<RouteCity> by lazy {
        // A missing extra gives an empty list, so no rows are shown.
        intent.getParcelableArrayListExtra<RouteCity>(CITIES) ?: emptyList()
    }

    /**
     * Starts with the keyword "", which every name contains, so all cities are listed.
     */
    private val cityAdapter by lazy { CityListAdapter(buildNodes(""), 3) }

    override fun initUI() {
        initToolbar(this, if (intent.getBooleanExtra(IS_END, false)) "选择目的城市" else "选择出发城市")
        binding.rvList.layoutManager = GridLayoutManager(this, 3)
        binding.rvList.adapter = cityAdapter
        // Tapping a city that has areas only expands or collapses it; a city without a routeCity
        // returns nothing.
        cityAdapter.setOnCityClickListener { node, _ ->
            if (node.childNode.isNullOrEmpty()) node.routeCity?.let { finishWith(it, null) }
        }
        cityAdapter.setOnRegionClickListener { node, _ ->
            val area = node.routeCity ?: return@setOnRegionClickListener
            // The owning city is the first whose areas contain this area, the one buildNodes made
            // the row from.
            finishWith(cities.first { it.areas?.contains(area) == true }, area)
        }
        binding.etCity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.btnDel.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Each edit rebuilds the whole list; typing "an", for example, keeps the cities
                // whose name or any area name contains "an", with case-sensitive matching.
                cityAdapter.setList(buildNodes(s.toString()))
            }
        })
        // Clearing the text runs afterTextChanged, which hides the button and brings back the full
        // list.
        binding.btnDel.setOnClickListenerWithDelay { binding.etCity.setText("") }
    }

    /**
     * Cities (with their areas) whose name or an area name contains [keyword].
     */
    private fun buildNodes(keyword: String): MutableList<BaseNode> = cities
        .filter { city ->
            city.getText().contains(keyword) || city.areas?.any { (it.area ?: it.name ?: "").contains(keyword) } == true
        }
        .map { city ->
            CityNode(city.getText(), city.areas?.map { RegionNode(it.area ?: it.name, it) }?.toMutableList<BaseNode>(), city)
        }
        .toMutableList<BaseNode>()

    private fun finishWith(city: RouteCity, area: RouteCity?) {
        // For an area pick, the name, point and codes come from the area and fall back to the
        // city's; an area without a point, for example, uses the city's point.
        val target = area ?: city
        // When neither the target nor the city has a point, the inner return leaves finishWith
        // without a result, and the page stays open.
        val poi = PoiInfo(
            city = city.city,
            area = area?.area ?: area?.name,
            title = target.name ?: target.area ?: city.city,
            latLonPoint = (target.point ?: city.point ?: return).toPoint(),
            cityCode = target.cityCode ?: city.cityCode ?: "",
            adCode = target.adCode ?: city.adCode,
            id = target.id
        )
        // The caller reads the choice from the "poiInfo" extra.
        setResult(Activity.RESULT_OK, Intent().putExtra("poiInfo", poi))
        finish()
    }
}

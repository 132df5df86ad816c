/*
 * Runs an intercity booking screen with two tabs. Tab 0 (carpool) checks the route, then passes
 * the start and end points to CarpoolActivity. Tab 1 (chartered) builds an OrderParams, creates
 * the order and opens TripActivity. Start and end points live in the activity-scoped
 * MainViewModel. Address picks come back through onActivityResult and are written there, and the
 * observers set up in initUI react in a chain: a new start point is checked against the start-city
 * list and triggers the end-city query. The end-city list fills the hot-area list and may clear
 * the end point, and a new end point fetches the route's car types.
 */
package com.synedex.passenger.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentIntercityBinding
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ext.createNavigator
import com.synedex.passenger.ext.onClickWithAuth
import com.synedex.passenger.livedata.PreOrder
import com.synedex.passenger.ui.activity.AddressActivity
import com.synedex.passenger.ui.activity.CarpoolActivity
import com.synedex.passenger.ui.activity.MainActivity
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.adapter.CarOptionAdapter
import com.synedex.passenger.ui.adapter.HotAreaListAdapter
import com.synedex.passenger.ui.dialog.NumSelector
import com.synedex.passenger.ui.dialog.PassengerSelector
import com.synedex.passenger.ui.dialog.RemarkSelector
import com.synedex.passenger.ui.dialog.TimePickerDialog
import com.synedex.passenger.ui.helper.ScaleFadeTransformer
import com.synedex.passenger.viewmodel.MainViewModel
import com.quabenix.common.dateAfterTimeWithInterval
import com.quabenix.common.formatPopular
import com.quabenix.common.model.Contact
import com.quabenix.common.model.RouteCity
import com.quabenix.common.model.request.OrderParams
import com.quabenix.common.toast
import com.quabenix.map.string
import com.quabenix.map.toPoint
import java.util.Calendar
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.jetbrains.anko.append
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Acts as the click listener for the two address labels, and as a coroutine scope whose work runs
 * on the main thread.
 */
class IntercityFragment : BaseFragment<FragmentIntercityBinding>(), CoroutineScope,
    View.OnClickListener {
    override val coroutineContext: CoroutineContext = Dispatchers.Main

    companion object {
        /**
         * Both pick flows go through AddressActivity, and these codes tell their results apart in
         * onActivityResult; a hot-area tap reuses REQUEST_CODE_END so its result becomes the end
         * point.
         */
        const val REQUEST_CODE_END = 1
        const val REQUEST_CODE_START = 0
    }

    /**
     * Scoped to the host activity, so a start point set outside this fragment still reaches the
     * observers here.
     */
    val viewModel by activityViewModels<MainViewModel>()

    /**
     * 0 is carpool and 1 is chartered; it is set by the tab callback and decides both the confirm
     * branch and whether the end-point observer refreshes the layout.
     */
    private var currentPageIndex = 0

    /**
     * Null means no passenger was chosen, and then null phone and name go into the order.
     */
    private var contact: Contact? = null

    /**
     * Seat count, starting at 1; it follows PreOrder.selectedNum and is lowered to maxNum when the
     * centered car type has fewer seats.
     */
    private var selectNum = 1

    // This tab's own go time, so a time picked on another tab is never sent from here.
    private var goTime: Long? = null

    /**
     * Stays null until the first car-type list arrives in updateCarTypesOfRoute.
     */
    private var carTypesAdapter: CarOptionAdapter? = null

    /**
     * Tapping a hot area opens the address picker pre-filled with that area, limited to the
     * end-city list, so the pick comes back as the end point.
     */
    private val hotAreaAdapter by lazy {
        HotAreaListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val poi = PoiInfo(
                    title = "",
                    city = data[position].city,
                    area = data[position].area,
                    name = data[position].name,
                    address = "",
                    latLonPoint = data[position].point!!.toPoint(),
                    cityCode = data[position].cityCode!!,
                    adCode = data[position].adCode
                )
                startActivityForResult(
                    AnkoInternals.createIntent(
                        requireActivity(),
                        AddressActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            "poi" to poi,
                            "city_list" to viewModel.intercityEndCities,
                            "type_address" to 1,
                            "cityLimit" to true,
                            "is_city_first" to false
                        )
                    ),
                    REQUEST_CODE_END
                )
            }
        }
    }

    /**
     * Wires the tabs, the click handlers and the LiveData observers; every observer is bound to
     * viewLifecycleOwner and so stops when the view is destroyed.
     */
    override fun initUI() {
        // Each pair is a tab title and its subtitle; the carpool tab has an empty subtitle.
        val tabs = arrayListOf<Pair<String, String>>().apply {
            add(getString(R.string.carpool) to "")
            add(getString(R.string.chartered) to getString(R.string.hours_24))
        }

        binding.rvHotcity.adapter = hotAreaAdapter

        binding.tabLayout.createNavigator(tabs.map { it.first }, tabs.map { it.second }) {
            currentPageIndex = it
            updateUI(it)
        }
        binding.tvStartAdd.setOnClickListener(this)
        binding.tvEndAdd.setOnClickListener(this)
        binding.tvNum.onClick {
            // maxNum stays 0 until a car-type list has arrived.
            NumSelector.newInstance(maxNum, selectNum)
                .show(childFragmentManager, null)
        }
        binding.tvTime.onClick {
            val startDate = Calendar.getInstance().dateAfterTimeWithInterval(30, 10)
            // The latest selectable time is the computed earliest start plus three calendar days,
            // e.g. a start of 14:40 on day 1 gives an end of 14:40 on day 4.
            val endDate = Calendar.getInstance().apply {
                time = startDate.time
                add(Calendar.DATE, 3)
            }
            TimePickerDialog.Builder()
                .setTitle(getString(R.string.select_go_time))
                .setStartDate(startDate)
                .setEndDate(endDate)
                .setMinutesInterval(10)
                .setPositiveButton(getString(android.R.string.ok)) {
                    // The label and goTime are updated together, so the chartered check on goTime
                    // matches what is displayed.
                    binding.tvTime.text = formatPopular(it.time, resources)
                    goTime = it.timeInMillis
                }.show(childFragmentManager)
        }
        binding.llPassenger.onClick {
            PassengerSelector.newInstance(contact)
                .apply {
                    // Replaces the stored contact and the label together, so the order always uses
                    // the name shown.
                    onConfirmPassenger {
                        contact = it
                        binding.tvPassenger.text = contact?.name
                    }
                }.show(childFragmentManager, null)
        }
        binding.tvRemark.onClick {
            // The chosen remarks come back through the PreOrder.remarks observer below, not
            // through this dialog.
            RemarkSelector()
                .show(childFragmentManager, null)
        }
        binding.btnConfirm.onClickWithAuth {
            // The carpool tab creates no order here; it only checks the destination and the car
            // type, then forwards both points.
            if (currentPageIndex == 0) {
                if (viewModel.intercityEndName.isNullOrEmpty()) {
                    toast(getString(R.string.select_destination))
                    return@onClickWithAuth
                }
                // A currentItem below 0 means the carousel has nothing selected; the check
                // short-circuits before the adapter is read.
                if (binding.rvCar.currentItem < 0 || carTypesAdapter!!.hasEmptyView()) {
                    toast("该路线无可用车型")
                    return@onClickWithAuth
                }
                AnkoInternals.internalStartActivity(
                    requireActivity(),
                    CarpoolActivity::class.java,
                    arrayOf<Pair<String, Any?>>(
                        "startPoi" to viewModel.sharedStartPoi.value,
                        "endPoi" to viewModel.intercityEndPoi.value
                    )
                )
            } else if (currentPageIndex == 1) {
                // The chartered checks run in order (destination, then time, then car type), and
                // the first failure shows a toast and stops.
                if (viewModel.intercityEndName.isNullOrEmpty()) {
                    toast(getString(R.string.select_destination))
                    return@onClickWithAuth
                }
                if (goTime == null) {
                    toast(getString(R.string.select_car_time))
                    return@onClickWithAuth
                }
                if (binding.rvCar.currentItem < 0 || carTypesAdapter!!.hasEmptyView()) {
                    toast("该路线无可用车型")
                    return@onClickWithAuth
                }
                // Uses the car type the carousel currently centers.
                val carTypeId = carTypesAdapter!!.data[binding.rvCar.currentItem].id
                // The arguments are positional and the second one is a literal 0; each !! throws
                // if its shared or intercity value is still null.
                val createOrder = OrderParams(
                    carTypeId,
                    0,
                    viewModel.sharedStartName!!,
                    viewModel.sharedStartPoint!!.string(),
                    viewModel.intercityEndName!!,
                    viewModel.intercityEndPoint!!.string(),
                    viewModel.sharedStartCityCode!!,
                    viewModel.intercityEndCityCode!!,
                    viewModel.sharedStartAdCode!!,
                    viewModel.intercityEndAdCode!!,
                    selectNum,
                    goTime!!,
                    contact?.phone,
                    contact?.name,
                    viewModel.remark
                )
                // Each tap observes a new LiveData; a non-null result opens the trip screen with
                // its orderId, and a null one is ignored.
                viewModel.createIntercityOrder(createOrder)
                    .observe(viewLifecycleOwner, {
                        if (it != null) {
                            TripActivity.open(requireContext(), 0, it.orderId)
                        }
                    })
            }
        }
        // Checks whether the start city is served. If it is, the code shows the label, queries end
        // cities and enables the end picker. If not, it shows a red warning, clears the end point,
        // disables the end picker and hides hot areas. A null point changes nothing.
        val startObserver = Observer<PoiInfo?> { poi ->
            if (poi != null) {
                // The == true comparison treats a missing start-city list as "not served".
                if (viewModel.intercityStartCities?.any { it.cityCode == poi.cityCode } == true) {
                    binding.tvStartAdd.text = "${poi.city}•${poi.title}"
                    viewModel.queryIntercityCitiesOfEnd(
                        poi.latLonPoint.string(),
                        poi.cityCode,
                        poi.adCode!!
                    )
                    binding.tvEndAdd.isEnabled = true
                } else {
                    binding.tvStartAdd.text = buildSpannedString {
                        append("${poi.city}•${poi.title}")
                        appendLine()
                        append("当前所选城市未开通路线,请选择其它城市",
                            ForegroundColorSpan(Color.RED),
                            AbsoluteSizeSpan(12, true)
                        )
                    }
                    viewModel.updateIntercityEndPoi(null)
                    binding.tvEndAdd.isEnabled = false
                    binding.rlHotContainer.visibility = View.GONE
                }
            }
        }
        viewModel.sharedStartPoi.observe(viewLifecycleOwner, startObserver)
        // The check runs again when the start-city list arrives after the start point.
        viewModel.intercityStartCitiesData.observe(viewLifecycleOwner) { startObserver.onChanged(viewModel.sharedStartPoi.value) }
        // On the chartered tab the layout is refreshed first, so the options container appears or
        // hides as the end point is set or cleared.
        viewModel.intercityEndPoi.observe(viewLifecycleOwner, { poi ->
            if (currentPageIndex == 1) {
                updateUI(currentPageIndex)
            }
            if (poi != null) {
                binding.tvEndAdd.text = "${poi.city} · ${poi.title}"
                // A missing start point becomes an empty string, but a missing start city code or
                // ad code returns without querying car types.
                val startPoint = viewModel.sharedStartPoint?.string() ?: ""
                val endPoint = poi.latLonPoint.string()
                val startCityCode = viewModel.sharedStartCityCode ?: return@observe
                val endCityCode = viewModel.intercityEndCityCode!!
                val startAddressAreaCode = viewModel.sharedStartAdCode ?: return@observe
                val endAddressAreaCode = viewModel.intercityEndAdCode!!
                updateCarTypesOfRoute(
                    startPoint,
                    endPoint,
                    startCityCode,
                    endCityCode,
                    startAddressAreaCode,
                    endAddressAreaCode
                )
            } else {
                binding.tvEndAdd.text = ""
            }
        })
        // A null list means the start is outside the served range. Otherwise, the areas of the
        // listed cities fill the hot-area list (top six by use count), and an end point whose city
        // is no longer listed is dropped.
        viewModel.intercityEndCitiesData.observe(viewLifecycleOwner, { cities ->
            if (cities == null) {
                binding.rlHotContainer.visibility = View.GONE
                binding.tvStartAdd.text = buildSpannedString {
                    append("${viewModel.sharedStartCity}•${viewModel.sharedStartName}")
                    appendLine()
                    append("超出当前城市运营范围，请重新选择", ForegroundColorSpan(Color.RED),
                        AbsoluteSizeSpan(12, true))
                }
                viewModel.updateIntercityEndPoi(null)
                binding.tvEndAdd.isEnabled = false
            } else {
                val areas = cities.convertArea()
                binding.rlHotContainer.visibility = if (areas.isEmpty()) View.GONE else View.VISIBLE
                hotAreaAdapter.setList(areas.take(6))
                // For example, if the end city code is not among the new cities, the end point
                // becomes null and the end-point observer clears its label.
                if (cities.none { it.cityCode == viewModel.intercityEndCityCode }) {
                    viewModel.updateIntercityEndPoi(null)
                }
            }
        })
        // The label and selectNum are updated together from the shared value.
        PreOrder.selectedNum.observe(viewLifecycleOwner, {
            binding.tvNum.text = it.toString()
            selectNum = it
        })
        PreOrder.remarks.observe(viewLifecycleOwner, {
            binding.tvRemark.text = getString(if (it.any { it.isChecked }) R.string.remarked else R.string.unremarked)
        })
    }

    /**
     * Seats of the centered car type minus one, e.g. a seatNum of 5 gives 4.
     */
    private var maxNum = 0

    private fun updateCarTypesOfRoute(
        startPoint: String,
        endPoint: String,
        startCityCode: String,
        endCityCode: String,
        startAddressAreaCode: String,
        endAddressAreaCode: String
    ) {
        // The last argument is a literal 0; each call returns a new LiveData and adds another
        // observer to it.
        val carTypes = viewModel.queryIntercityCarTypesOfRoute(
            startPoint,
            endPoint,
            startCityCode,
            endCityCode,
            startAddressAreaCode,
            endAddressAreaCode,
            0
        )
        carTypes.observe(viewLifecycleOwner, { list ->
            if (carTypesAdapter == null) {
                // The first list creates the adapter, the carousel transformer, the empty view and
                // the item listener; later lists only reattach the existing adapter.
                carTypesAdapter = CarOptionAdapter().apply {
                    binding.rvCar.setItemTransformer(ScaleFadeTransformer())
                    binding.rvCar.adapter = this
                    setEmptyView(R.layout.view_route_empty)
                    // When the centered item changes, maxNum is recomputed and selectNum is
                    // lowered to fit, e.g. a selectNum of 6 with seatNum 5 becomes 4 on screen and
                    // in state.
                    binding.rvCar.addOnItemChangedListener { _, adapterPosition ->
                        if (adapterPosition < 0) return@addOnItemChangedListener
                        if (data.isEmpty()) return@addOnItemChangedListener
                        maxNum = data[adapterPosition].seatNum - 1
                        if (selectNum > maxNum) {
                            binding.tvNum.text = maxNum.toString()
                            selectNum = maxNum
                        }
                    }
                }
            } else {
                binding.rvCar.adapter = carTypesAdapter
            }
            // After a new list, maxNum comes from the first item, but selectNum is not lowered
            // here.
            carTypesAdapter!!.setList(list)
            if (list.isNotEmpty()) {
                maxNum = list[0].seatNum - 1
            }
        })
    }

    /**
     * Tab 0 hides the options, divider and time and labels the button "next". Tab 1 shows the
     * divider and time and labels the button "enter order", and shows the options only once an end
     * point exists. Any other index does nothing.
     */
    private fun updateUI(page: Int) {
        when (page) {
            0 -> {
                // Animates the visibility changes that follow it in this branch.
                TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                binding.rlOptionsContainer.visibility = View.GONE
                binding.divider.visibility = View.GONE
                binding.tvTime.visibility = View.GONE
                binding.btnConfirm.text = getString(R.string.next)
            }
            1 -> {
                TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                binding.rlOptionsContainer.visibility =
                    if (viewModel.intercityEndPoi.value == null) View.GONE else View.VISIBLE
                binding.divider.visibility = View.VISIBLE
                binding.tvTime.visibility = View.VISIBLE
                binding.btnConfirm.text = getString(R.string.enter_order)
            }
        }
    }

    /**
     * Non-OK results are ignored; a start pick also moves the map when the host is MainActivity,
     * and then replaces the shared start point.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            resultCode != Activity.RESULT_OK -> return
            requestCode == REQUEST_CODE_START -> {
                val poi = data?.getParcelableExtra<PoiInfo>("result_poi_info")
                if (poi != null) {
                    (requireActivity() as? MainActivity)?.moveToSpecificPoint(poi)
                    viewModel.updateSharedStartPoi(poi)
                }
            }
            requestCode == REQUEST_CODE_END -> {
                val poi = data?.getParcelableExtra<PoiInfo>("result_poi_info")
                if (poi != null) {
                    viewModel.updateIntercityEndPoi(poi)
                }
            }
        }
    }

    // Collects the areas of all cities, most used first
    private fun List<RouteCity>.convertArea(): List<RouteCity> {
        return mutableListOf<RouteCity>().apply {
            this@convertArea.forEach {
                it.areas?.forEach {
                    this.add(it)
                }
            }
            if (this.size > 1) {
                sortByDescending { it.useCount }
            }
        }
    }

    /**
     * The start picker gets the start-city list and the end picker gets the end-city list; both
     * pass is_city_first true, unlike the hot-area path, which passes false plus cityLimit.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvStartAdd -> {
                startActivityForResult(
                    AnkoInternals.createIntent(
                        requireActivity(),
                        AddressActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            "city_list" to viewModel.intercityStartCities,
                            "poi" to viewModel.sharedStartPoi.value,
                            "type_address" to 0,
                            "is_city_first" to true
                        )
                    ),
                    REQUEST_CODE_START
                )
            }
            R.id.tvEndAdd -> {
                startActivityForResult(
                    AnkoInternals.createIntent(
                        requireActivity(),
                        AddressActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            "city_list" to viewModel.intercityEndCities,
                            "poi" to viewModel.intercityEndPoi.value,
                            "type_address" to 1,
                            "is_city_first" to true
                        )
                    ),
                    REQUEST_CODE_END
                )
            }
        }
    }
}

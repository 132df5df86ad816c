/*
 * Lets a passenger pick a start point, an end area, a seat count, a go time and remarks for a
 * shared ride, then opens HitchActivity with them. Start and end points live in the activity-wide
 * MainViewModel. Observers check the start against the area polygons of the start cities, ask the
 * view model for end cities, and once both ends carry area ids, load that route's car types into
 * the car carousel. Addresses come back from AddressActivity through onActivityResult. Seat count
 * and remarks are read from PreOrder live data.
 */
package com.synedex.passenger.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.transition.TransitionManager
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentHitchBinding
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ext.onClickWithAuth
import com.synedex.passenger.livedata.PreOrder
import com.synedex.passenger.ui.activity.AddressActivity
import com.synedex.passenger.ui.activity.HitchActivity
import com.synedex.passenger.ui.activity.MainActivity
import com.synedex.passenger.ui.adapter.CarOptionAdapter
import com.synedex.passenger.ui.adapter.HotAreaListAdapter
import com.synedex.passenger.ui.dialog.NumSelector
import com.synedex.passenger.ui.dialog.RemarkSelector
import com.synedex.passenger.ui.dialog.TimePickerDialog
import com.synedex.passenger.ui.helper.ScaleFadeTransformer
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.synedex.passenger.viewmodel.MainViewModel
import com.quabenix.common.dateAfterTimeWithInterval
import com.quabenix.common.formatPopular
import com.quabenix.common.model.Contact
import com.quabenix.common.model.RouteCity
import com.quabenix.common.toast
import com.quabenix.map.string
import com.quabenix.map.toPoint
import com.quabenix.map.util.AMapUtil
import com.quabenix.map.util.Point2D
import org.jetbrains.anko.append
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * 拼车Fragment
 *
 */
class HitchFragment :BaseFragment<FragmentHitchBinding>(),CoroutineScope {


    /**
     * Scoped to the host activity, so a start point set elsewhere in that activity, for example by
     * moving the map, reaches the observers here.
     */
    private val viewModel:MainViewModel by activityViewModels()

    override val coroutineContext: CoroutineContext =Dispatchers.Main

    /**
     * Built lazily on first use in initUI. Tapping a hot area opens the end-address picker
     * pre-filled with that area, limited to the end cities. The area must carry a point and a city
     * code, since both are forced non-null.
     */
    private val hotAreaAdapter by lazy {
        HotAreaListAdapter().apply {
            setOnItemClickListener { adapter, view, i ->
                val selected=data[i]
                startActivityForResult(AnkoInternals.createIntent(requireActivity(), AddressActivity::class.java, arrayOf<Pair<String, Any?>>(
                        "poi" to PoiInfo("",selected.city,selected.area,selected.name,"",selected.point!!.toPoint(),selected.cityCode!!,selected.adCode,selected.id),
                        "city_list" to viewModel.hitchEndCities,
                        "type_address" to REQUEST_CODE_END,
                        "cityLimit" to true,
                        "is_city_first" to false
                )), REQUEST_CODE_END)

            }
        }
    }

    private var contact:Contact?=null

    companion object {
        /**
         * Both codes are also sent as "type_address", so the picker can tell which end it is
         * choosing.
         */
        const val REQUEST_CODE_START = 0
        const val REQUEST_CODE_END = 1
    }
    /**
     * maxNum is the seat count of the car type currently shown. It stays 0 until car types load,
     * and selectNum starts at 1.
     */
    var maxNum=0
    var selectNum=1
    // This tab's own go time, so a time picked on another tab is never sent from here.
    private var goTime:Long?=null
    override fun initUI() {

        binding.rvHotcity.adapter=hotAreaAdapter
        // Keeps the options panel hidden until an end point exists.
        updateUI(0)
        binding.tvStartAdd.setOnClickListenerWithDelay {
            startActivityForResult(AnkoInternals.createIntent(requireActivity(), AddressActivity::class.java, arrayOf<Pair<String, Any?>>(
                    "city_list" to viewModel.hitchStartCities,
                    "poi" to viewModel.sharedStartPoi.value,
                    "type_address" to REQUEST_CODE_START,
                    "is_city_first" to true
            )), REQUEST_CODE_START)

        }

        binding.tvEndAdd.setOnClickListenerWithDelay {
            startActivityForResult(AnkoInternals.createIntent(requireActivity(), AddressActivity::class.java, arrayOf<Pair<String, Any?>>(
                    "city_list" to viewModel.hitchEndCities,
                    "poi" to viewModel.sharedEndPoi.value,
                    "type_address" to REQUEST_CODE_END,
                    "is_city_first" to true
            )), REQUEST_CODE_END)
        }

        // The count chosen here reaches tvNum and selectNum through the PreOrder.selectedNum
        // observer further down.
        binding.tvNum.onClick {
            NumSelector.newInstance(maxNum,selectNum).show(childFragmentManager,null)
        }

        binding.tvTime.onClick {
            showTimePicker()
        }

        binding.tvRemark.onClick {
            RemarkSelector().show(childFragmentManager,null)
        }

        // Guards run in order. A missing destination shows a toast, a missing time reopens the
        // picker, and only then is a car type required.
        binding.btnConfirm.onClickWithAuth {
            val routeName= viewModel.hitchEndName
            if(routeName.isNullOrEmpty()) {
                toast(getString(R.string.select_destination))
            } else if(goTime==null)  {
                showTimePicker()
            } else {
                // Example: with the carousel on item 2 and real data in the adapter, carType is
                // the id of data[2].
                if(binding.rvCar.currentItem>=0 && !carTypesAdapter!!.hasEmptyView()) {
                    AnkoInternals.internalStartActivity(requireActivity(), HitchActivity::class.java, arrayOf<Pair<String, Any?>>(
                            "startPoi" to viewModel.sharedStartPoi.value,
                            "endPoi" to viewModel.hitchEndPoi.value,
                            "carType" to carTypesAdapter!!.data[binding.rvCar.currentItem].id,
                            "startTime" to goTime,
                            "personNum" to selectNum))
                } else {
                    toast("该路线无可用车型")
                }

            }
        }



        // Puts the start point in an operating area by finding its city by cityCode, then the
        // first area whose polygon contains it.
        val startObserver=Observer<PoiInfo?> { info ->
            if(info!=null) {

                val startCity=viewModel.hitchStartCities?.find {
                    info.cityCode == it.cityCode
                }
                if(startCity!=null) {
                    // x is longitude and y is latitude, matching the "lng,lat;lng,lat" order
                    // parsed from each area shape.
                    val point=Point2D.Double(info.latLonPoint.longitude,info.latLonPoint.latitude)
                    val selected=startCity.areas?.find {
                        // Example: the shape "116.3,39.9;116.4,39.9;116.4,40.0" gives a
                        // three-point polygon. A null shape gives an empty list, so that area
                        // never matches.
                        AMapUtil.isPtInPoly(point,it.shape?.split(";")?.map {
                            val latlngStr=it.split(",")
                            Point2D.Double(latlngStr[0].toDouble(),latlngStr[1].toDouble())
                        } ?: listOf())
                    }
                    if(selected!=null) {
                        // Writes the area id into the PoiInfo held by sharedStartPoi, so later
                        // reads of sharedStartPoi.value?.id see it.
                        info.id=selected.id
                        binding.tvStartAdd.text="${info.city}•${info.title}"
                        // End cities for this start come back through hitchEndCitiesData, observed
                        // below.
                        viewModel.queryHitchCitiesOfEnd(info.id,info.latLonPoint.string())
                        binding.tvEndAdd.isEnabled=true
                    } else {
                        // The start is in an open city but outside all of its areas. The id is
                        // cleared, the end is reset and disabled, and the hot areas are hidden.
                        info.id=null
                        val ssb=SpannableStringBuilder()
                        ssb.append("${info.city}•${info.title}")
                        ssb.appendLine()
                        ssb.append("超出当前城市运营范围，请重新选择",ForegroundColorSpan(Color.RED), AbsoluteSizeSpan(12,true))
                        binding.tvStartAdd.text=SpannedString(ssb)
                        viewModel.updateHitchEndPoi(null)
                        binding.tvEndAdd.isEnabled=false
                        binding.rlHotContainer.visibility=View.GONE
                    }

                } else {
                    // The start city has no route at all. It gets the same reset as an out-of-area
                    // start, with a different message.
                    val ssb=SpannableStringBuilder()
                    ssb.append("${info.city}•${info.title}")
                    ssb.appendLine()
                    ssb.append("当前所选城市未开通路线,请选择其它城市",ForegroundColorSpan(Color.RED), AbsoluteSizeSpan(12,true))
                    binding.tvStartAdd.text=SpannedString(ssb)
                    viewModel.updateHitchEndPoi(null)
                    binding.tvEndAdd.isEnabled=false
                    binding.rlHotContainer.visibility=View.GONE
                }

            }
        }
        viewModel.sharedStartPoi.observe(viewLifecycleOwner,startObserver)
        // The check runs again when the start-city list arrives after the start point.
        viewModel.hitchStartCitiesData.observe(viewLifecycleOwner){ startObserver.onChanged(viewModel.sharedStartPoi.value) }

        // Runs for every end change, including the null it posts itself, which then clears
        // tvEndAdd.
        viewModel.hitchEndPoi.observe(viewLifecycleOwner){
            updateUI(1)
            if(it!=null && it.id==null) {
                // An end without an area id (not picked from the area list) cannot be routed.
                toast(getString(R.string.select_destination))
                viewModel.updateHitchEndPoi(null)
            } else if(it!=null) {
                binding.tvEndAdd.text="${it.city}•${it.title}"
                // A start without an area id (cleared while the map moves) skips the query.
                updateCarTypesOfRoute(viewModel.sharedStartPoi.value?.id ?: return@observe,viewModel.hitchEndPoi.value?.id!!)
            } else {
                binding.tvEndAdd.text=""
            }
        }

        // A null end-city list is handled as an out-of-range start, and the label is built from
        // the view model's stored start city and name.
        viewModel.hitchEndCitiesData.observe(viewLifecycleOwner){
            if(it==null) {
                binding.rlHotContainer.visibility=View.GONE
                val ssb=SpannableStringBuilder()
                ssb.append("${viewModel.sharedStartCity}•${viewModel.sharedStartName}")
                ssb.appendLine()
                ssb.append("超出当前城市运营范围，请重新选择",ForegroundColorSpan(Color.RED), AbsoluteSizeSpan(12,true))
                binding.tvStartAdd.text=SpannedString(ssb)
                viewModel.updateHitchEndPoi(null)
                binding.tvEndAdd.isEnabled=false
            } else {
                // Hot areas are the areas of every end city, most used first. Only the top six are
                // shown.
                val cities=convertArea(it)
                binding.rlHotContainer.visibility=if(cities.isEmpty()) View.GONE else View.VISIBLE
                hotAreaAdapter.setList(cities.take(6))
                // Drops the current end if its city is not among the new end cities.
                if(it.none {
                            it.cityCode==viewModel.hitchEndCityCode
                        }) {
                    viewModel.updateHitchEndPoi(null)
                }
            }
        }
        PreOrder.selectedNum.observe(viewLifecycleOwner){
            binding.tvNum.text = "$it"
            selectNum=it
        }

        PreOrder.remarks.observe(viewLifecycleOwner) { remarkData ->
            binding.tvRemark.text =
                if (remarkData.any { it.isChecked }) getString(R.string.remarked) else getString(R.string.unremarked)
        }
    }

    private fun showTimePicker() {
        // The picker runs from now to the same clock time three days later, in 10-minute steps.
        // maxDate copies now's time before adding days.
        val now = Calendar.getInstance().dateAfterTimeWithInterval(10, 10)
        val maxDate = Calendar.getInstance().apply {
            time = now.time
            add(Calendar.DATE, 3)
        }
        TimePickerDialog.Builder()
                .setTitle(getString(R.string.select_go_time))
                .setStartDate(now)
                .setEndDate(maxDate)
                .setMinutesInterval(10)
                .setPositiveButton(getString(android.R.string.ok)) { cal ->
                    binding.tvTime.text = cal.time.formatPopular(resources)
                    // Set only on confirm, so cancelling keeps any earlier time.
                    goTime = cal.timeInMillis
                }
                .show(childFragmentManager)
    }

    /**
     * Created on the first car-type result and reused afterwards. The transformer, empty view and
     * item listener are therefore attached once.
     */
    var carTypesAdapter:CarOptionAdapter?=null
    private fun updateCarTypesOfRoute(startId:Int,endId:Int) {
        viewModel.queryHitchCarTypesOfRoute(startId,endId).observe(viewLifecycleOwner) { carTypes ->
            if(carTypesAdapter==null) {
                val adapter=CarOptionAdapter()
                binding.rvCar.setItemTransformer(ScaleFadeTransformer())
                binding.rvCar.adapter=adapter
                adapter.setEmptyView(R.layout.view_route_empty)
                // Changing the car lowers the seat count to fit. Example: selectNum 4 with a
                // 3-seat car sets tvNum to "3" and selectNum to 3.
                binding.rvCar.addOnItemChangedListener { _, i ->
                    if(i>=0 && adapter.data.isNotEmpty()) {
                        maxNum=adapter.data[i].seatNum
                        if(selectNum>maxNum) {
                            binding.tvNum.text="$maxNum"
                            selectNum=maxNum
                        }
                    }
                }
                carTypesAdapter=adapter
            } else {
                // Reattaches the existing adapter so the carousel shows the new list.
                binding.rvCar.adapter=carTypesAdapter
            }
            carTypesAdapter!!.apply {
                setList(carTypes)
                if(carTypes.isNotEmpty()) {
                    // The carousel starts on the first car type, so its seat count becomes the
                    // limit.
                    maxNum=carTypes[0].seatNum
                }
            }
        }
    }

    /**
     * Type 0 hides the options panel, and type 1 shows it only when an end point exists. Other
     * values do nothing. beginDelayedTransition animates the change.
     */
    private fun updateUI(type:Int) {
        when(type) {
            0->{
                TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                binding.rlOptionsContainer.visibility=View.GONE
            }
            1->{
                TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                binding.rlOptionsContainer.visibility=if(viewModel.hitchEndPoi.value!=null) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Only RESULT_OK is handled, and only when "result_poi_info" is present.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_CODE_START -> {
                        // A new start is not stored here. It is handed to
                        // MainActivity.moveToSpecificPoint, and it is ignored if the host is
                        // another activity.
                        val poi=data?.getParcelableExtra<PoiInfo>("result_poi_info")
                        if(poi!=null) {
                            (requireActivity() as? MainActivity)?.moveToSpecificPoint(poi)
                        }
                    }
                    REQUEST_CODE_END -> {
                        val poi=data?.getParcelableExtra<PoiInfo>("result_poi_info")
                        if(poi!=null) {
                            // Storing the end fires the hitchEndPoi observer, which validates it
                            // and loads car types.
                            viewModel.updateHitchEndPoi(poi)
                        }
                    }
                }
            }
        }
    }

    /**
     * Flattens each city's areas into one list, sorted by descending useCount. Example: areas used
     * 5 and 2 in one city and 9 in another give 9, 5, 2. Empty input gives an empty list, and the
     * sort is skipped for a single item.
     */
    private fun convertArea(cities:List<RouteCity>):List<RouteCity> {
        val hotCities=ArrayList<RouteCity>()
        cities.forEach {
            it.areas?.forEach {
                hotCities.add(it)
            }
        }
        if(hotCities.size>1) {
            hotCities.sortByDescending {
                it.useCount
            }
        }
        return hotCities
    }
}

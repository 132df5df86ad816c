/*
 * Drives the delivery-order screen, where the user picks a vehicle type, a start point, a
 * destination with contact details, a departure time and a goods description, then places the
 * order. Start points come from the address picker's activity result, the start-city selector or
 * the first location fix. Destination and material come back from dialogs over the event bus. Each
 * change of car type, start or destination goes through queryDeliveryPrice to refresh the
 * estimate, and updateStartPoi clears the destination when the start city changes. Order creation
 * reads the fields these paths fill in and opens the trip screen on success.
 */
package com.synedex.passenger.ui.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.text.Html
import androidx.fragment.app.activityViewModels
import com.amap.api.services.core.LatLonPoint
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentDeliveryBinding
import com.synedex.passenger.domain.Delivery
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ext.createNavigator
import com.synedex.passenger.ext.onClickWithAuth
import com.synedex.passenger.ui.activity.AddressActivity
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.dialog.CitySelector
import com.synedex.passenger.ui.dialog.DeliveryDialog
import com.synedex.passenger.ui.dialog.MaterialInputBox
import com.synedex.passenger.ui.dialog.TimePickerDialog
import com.synedex.passenger.util.Business
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.synedex.passenger.viewmodel.MainViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quabenix.common.dateAfterTimeWithInterval
import com.quabenix.common.formatPopular
import com.quabenix.common.model.CarType
import com.quabenix.common.model.request.OrderParam
import com.quabenix.common.toast
import com.quabenix.map.string
import com.quabenix.map.toPoint
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.sdk27.coroutines.onClick

class DeliveryFragment : BaseFragment<FragmentDeliveryBinding>(), CoroutineScope {
    /**
     * Coroutines launched in this fragment's scope run on the main thread.
     */
    override val coroutineContext: MainCoroutineDispatcher = Dispatchers.Main
    private val viewModel by activityViewModels<MainViewModel>()
    /**
     * Holds the destination address, building, contact name and phone; it is replaced whenever the
     * delivery dialog posts a new value on the event bus.
     */
    private var delivery = Delivery()
    var startPoi: PoiInfo? = null
    /**
     * Stays true until the first usable location fix has been applied as the start point, so later
     * fixes never overwrite a start the user chose.
     */
    var isFirstLoc = true

    override fun initUI() {
        // Tab positions index carTypeEntities, which updateCarTypes fills in the same order as
        // carTypeTitles.
        binding.tabLayout.createNavigator(carTypeTitles, onSelected = {
            selectedCarType = carTypeEntities[it]
            binding.tvName.text = selectedCarType!!.value
            binding.ivCar.setImageResource(
                when (selectedCarType!!.key) {
                    // Keys 1 to 4 pick their own icons; any other key, including ones added later,
                    // shows the large lorry.
                    1 -> {
                        R.drawable.ic_car_small
                    }
                    2 -> {
                        R.drawable.ic_car_middle
                    }
                    3 -> {
                        R.drawable.ic_lorry_small
                    }
                    4 -> {
                        R.drawable.ic_lorry_middle
                    }
                    else -> {
                        R.drawable.ic_lorry_large
                    }
                }
            )
            selectedCarType?.let {
                queryDeliveryPrice(it.key)
            }

        })
        binding.tvStartAdd.setOnClickListenerWithDelay {
            // Request code 0 is the one onActivityResult checks for a picked start address.
            startActivityForResult(
                requireActivity().intentFor<AddressActivity>(
                    "poi" to startPoi,
                    "type_address" to 0
                ), 0
            )
        }
        binding.tvEndAdd.setOnClickListenerWithDelay {
            // Seeds the destination with the start point, minus its title, so the dialog opens
            // with a location but no chosen address.
            if (delivery.address == null) {
                delivery.address = startPoi?.copy(title = null)
            }
            DeliveryDialog.newInstance(delivery)
                .show(childFragmentManager, null)
        }
        // The checked state is read when the order is placed.
        binding.cbLabor.onClick {
        }
        binding.tvTime.setOnClickListenerWithDelay {
            timePicker()
        }
        binding.llMaterial.setOnClickListenerWithDelay {
            MaterialInputBox.newInstance(material).show(childFragmentManager, null)
        }
        binding.btnConfirm.onClickWithAuth {
            // The checks run in order and the first failure stops the click; a missing time opens
            // the picker instead of showing a toast.
            if (selectedCarType == null) {
                toast("未获取到用车类型")
                return@onClickWithAuth
            }
            if (binding.tvStartAdd.text.toString().isBlank()) {
                toast("请选择发货地址")
                return@onClickWithAuth
            }
            if (binding.tvEndAdd.text.toString().isBlank()) {
                toast("请选择收货地址")
                return@onClickWithAuth
            }
            if (goTime == null) {
                timePicker()
                return@onClickWithAuth
            }
            // The destination address sent to the server is the address title with the building
            // appended, and serviceItems is 1 only when the labor box is checked.
            viewModel.createDeliveryOrder(
                OrderParam(
                    carTypeId = selectedCarType!!.key,
                    cityCode = startPoi!!.cityCode,
                    districtCode = startPoi!!.adCode,
                    departure = startPoi!!.city!!,
                    departureAddress = startPoi!!.title!!,
                    locculture = startPoi!!.latLonPoint.string(),
                    destination = delivery.address!!.city!!,
                    destinationAddress = delivery.address!!.title!! + (delivery.building ?: ""),
                    locculture2 = delivery.address!!.latLonPoint.string(),
                    null,
                    departureTimeMills = goTime!!,
                    phone = delivery.phone,
                    people = delivery.name,
                    serviceItems = if (binding.cbLabor.isChecked) 1 else 0,
                    goodsDescribe = material,
                    type = Business.DELIVERY
                )
            ).observe(this@DeliveryFragment) {
                // Code 0 means the order was created and opens the trip screen with the new order
                // id; any other code shows the server's message.
                if (it.code == 0) {
                    TripActivity.open(requireContext(), 0, it.data.orderId)
                } else {
                    toast(it.msg!!)
                }
            }
        }
        LiveEventBus.get("delivery", Delivery::class.java).observe(this) {
            // The whole object is replaced, so a dialog post overwrites any destination seeded
            // from the start point.
            delivery = it
            binding.tvEndAdd.text = it.address?.title
            selectedCarType?.let {
                queryDeliveryPrice(it.key)
            }
        }
        LiveEventBus.get("material", String::class.java).observe(this) {
            material = it
            binding.tvMaterial.text = material
        }
    }

    override fun initData() {
        // Car types are observed first so a selected type can exist by the time a start point
        // triggers a price query.
        updateCarTypes()
        updateCitiesOfStart()
    }

    var goTime: Long? = null
    var selectedCarType: CarType? = null
    var material: String? = null
    fun timePicker() {
        // The latest selectable time is three days after the earliest one, and the picker offers
        // 15-minute steps.
        val minDate = Calendar.getInstance().dateAfterTimeWithInterval(0, 15)
        val maxDate = Calendar.getInstance().also { it.time = minDate.time }.also {
            it.add(
                Calendar.DAY_OF_MONTH,
                3
            )
        }
        TimePickerDialog.Builder()
            .setTitle(getString(R.string.select_go_time))
            .setStartDate(
                minDate
            )
            .setEndDate(
                maxDate
            )
            .setMinutesInterval(15)
            .setPositiveButton(getString(android.R.string.ok)) {
                binding.tvTime.text = formatPopular(it.time, resources)
                // goTime stays null until the user confirms here, which is what the confirm
                // button's time check tests.
                goTime = it.timeInMillis
            }.show(childFragmentManager)
    }

    private val carTypeTitles = arrayListOf<String>()
    private val carTypeEntities = arrayListOf<CarType>()
    private fun updateCitiesOfStart() {
        viewModel.queryDeliveryCitiesOfStart()
        // The click listener is set again on each emission so the selector always lists the latest
        // cities.
        viewModel.deliveryStartCitiesData.observe(viewLifecycleOwner) { result ->
            binding.tvStartCity.onClick {
                CitySelector.newInstance(result!!) {
                    // The point string is split on a comma and read as latitude then longitude, so
                    // "30.5,114.3" gives LatLonPoint(30.5, 114.3).
                    val coordinates = it.point!!.split(",")
                    val point = LatLonPoint(coordinates[0].toDouble(), coordinates[1].toDouble())
                    val poiInfo = PoiInfo(
                        province = "",
                        city = it.city,
                        address = "",
                        title = it.name,
                        priceTag = "",
                        latLonPoint = point,
                        cityCode = it.cityCode!!,
                        adCode = it.adCode
                    )
                    updateStartPoi(poiInfo)
                }.show(childFragmentManager, null)
            }
            // Location is observed inside the city result so the fix can be checked against the
            // supported cities.
            shareViewModel.myLocation.observe(viewLifecycleOwner) { locationInfo ->
                shareViewModel.myLocation.removeObservers(viewLifecycleOwner)
                if (locationInfo != null && isFirstLoc) {
                    isFirstLoc = false
                    var tmpInfo: PoiInfo = locationInfo
                    // If the located city is not a supported start city, the start falls back to
                    // the first city in the list. An empty list leaves the start unset.
                    val startCity = result!!.firstOrNull { it.cityCode == tmpInfo.cityCode }
                    if (startCity != null) {
                        tmpInfo.city = startCity.city
                    } else {
                        // The fallback start uses the first city's name, point and codes but keeps
                        // the province from the location fix.
                        val firstCity = result.firstOrNull() ?: return@observe
                        tmpInfo = PoiInfo(
                            tmpInfo.province,
                            firstCity.city,
                            "",
                            firstCity.name,
                            "",
                            firstCity.point!!.toPoint(),
                            firstCity.cityCode!!,
                            firstCity.adCode
                        )
                    }
                    updateStartPoi(tmpInfo)
                }
            }

        }
    }

    private fun updateCarTypes() {
        viewModel.carTypes.observe(viewLifecycleOwner) {
            // An empty list is ignored, so existing tabs stay in place instead of being cleared.
            if (it.isNotEmpty()) {
                carTypeTitles.clear()
                carTypeEntities.clear()
                carTypeTitles.addAll(it.map { c -> c.value })
                carTypeEntities.addAll(it)
                binding.tabLayout.navigator.notifyDataSetChanged()
            }
        }
    }

    private fun queryDeliveryPrice(carTypeId: Int) {
        // A price is asked for only when a start point with a city and a destination address both
        // exist.
        if (startPoi != null && startPoi!!.city != null && delivery.address != null) {
            startPoi?.let {
                // Any exception while building the parameters, such as a missing title or
                // destination city, ends the query without a request.
                val param = try {
                    OrderParam(
                        carTypeId = carTypeId,
                        cityCode = it.cityCode,
                        districtCode = it.adCode,
                        departure = it.city!!,
                        departureAddress = it.title!!,
                        locculture = it.latLonPoint.string(),
                        destination = delivery.address!!.city!!,
                        destinationAddress = delivery.address!!.title!!,
                        locculture2 = delivery.address!!.latLonPoint.string(),
                        type = Business.DELIVERY
                    )
                } catch (e: Exception) {
                    return
                }
                viewModel.queryDeliveryPrice(param).observe(viewLifecycleOwner) {
                    it?.let {
                        val orderPrice = it.orderPrice
                        val estText =
                            requireContext().getString(R.string.estimate_amount)
                        // The price is divided by 100 before formatting, so an orderPrice of 2350
                        // is shown as 23.5.
                        binding.tvPrice.text =
                            Html.fromHtml(String.format(estText, orderPrice.div(100f)))
                    }
                }
            }

        }
    }

    fun updateStartPoi(poi: PoiInfo) {
        startPoi = poi
        binding.tvStartAdd.text = poi.title
        // The new city is compared with the text on screen, so the first start point always counts
        // as a change.
        val isCityChanged = poi.city != binding.tvStartCity.text
        if (isCityChanged) {
            binding.tvStartCity.text = poi.city
            // A new start city clears the destination, contact details and price. The price query
            // below then returns early until a new destination is chosen.
            binding.tvEndAdd.text = ""
            delivery.address = null
            delivery.building = null
            delivery.name = null
            delivery.phone = null
            binding.tvPrice.text = ""
        }
        if (selectedCarType != null) {
            queryDeliveryPrice(selectedCarType!!.key)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results for request code 0, the start-address picker, are handled here.
        if (resultCode == RESULT_OK && requestCode == 0) {
            val poi = data?.getParcelableExtra<PoiInfo>("result_poi_info")
            updateStartPoi(poi!!)
        }
    }

}

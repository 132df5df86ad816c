/*
 * Runs the express-ride booking panel over the map. Start and end addresses come from
 * AddressActivity, with request codes 0 and 1 read back in onActivityResult. The shared end POI in
 * MainViewModel switches the panel between an address-entry mode and a price/car mode. The call
 * button validates the choices, builds an OrderParam and opens TripActivity with the new order id.
 * Layout changes of the placeholder are reported as a "mapRect" event.
 */
package com.synedex.passenger.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.activityViewModels
import com.amap.api.maps.AMapUtils
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentExpressBinding
import com.synedex.passenger.domain.ExpressOptions
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ui.activity.AddressActivity
import com.synedex.passenger.ui.activity.MainActivity
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.widget.DrawableTextView
import com.synedex.passenger.util.delay
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.synedex.passenger.viewmodel.MainViewModel
import com.quabenix.common.model.request.OrderParam
import com.quabenix.common.sendEvent
import com.quabenix.common.toast
import com.quabenix.map.string
import com.quabenix.map.toLatLng
import org.jetbrains.anko.intentFor

/**
 * The fragment is itself the global-layout listener, so the same instance is registered in initUI
 * and removed in onDestroyView.
 */
class ExpressFragment : BaseFragment<FragmentExpressBinding>(), ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * activityViewModels shares one MainViewModel with the host activity, so a start POI set
     * outside this fragment is seen here.
     */
    private val viewModel: MainViewModel by activityViewModels()
    /**
     * Holds the placeholder height last sent; it starts at 0, so the first layout with a non-zero
     * height sends the event.
     */
    private var lastHeight = 0

    override fun initUI() {
        binding.placeHolder.viewTreeObserver.addOnGlobalLayoutListener(this)
        // Neither address button works until a start POI exists. Each passes it as "poi" with
        // type_address 0 for start or 1 for end, and the request code matches that type.
        binding.expressCreator.onFromButtonClick {
            if (viewModel.sharedStartPoi.value == null) {
                toast("请选择起点")
                return@onFromButtonClick
            }
            startActivityForResult(requireActivity().intentFor<AddressActivity>("poi" to viewModel.sharedStartPoi.value, "type_address" to 0, "cityLimit" to true), 0)
            requireActivity().overridePendingTransition(R.anim.slide_in_top, R.anim.no_anim)
        }
        binding.expressCreator.onToButtonClick {
            if (viewModel.sharedStartPoi.value == null) {
                toast("请选择起点")
                return@onToButtonClick
            }
            startActivityForResult(requireActivity().intentFor<AddressActivity>("poi" to viewModel.sharedStartPoi.value, "type_address" to 1, "cityLimit" to true), 1)
            requireActivity().overridePendingTransition(R.anim.slide_in_top, R.anim.no_anim)
        }
        binding.expressCreator.onCallButtonClick {
            // generateParams shows its own toast on failure and returns null, so no order is
            // created.
            val orderParam = generateParams(it)
            if (orderParam != null) {
                // Clearing the end POI sends the panel back to mode 0 through the sharedEndPoi
                // observer; TripActivity opens 350 ms later.
                viewModel.createExpressOrder(orderParam).observe(viewLifecycleOwner) { result ->
                    viewModel.updateExpressEndPoi(null)
                    delay(350) { TripActivity.open(requireActivity(), 0, result.orderId) }
                }
            }
        }
        viewModel.sharedStartPoi.observe(viewLifecycleOwner) {
            binding.expressCreator.updateFromText(it?.title)
        }
        // A non-null end POI starts a price query and shows mode 1 with the back button; null
        // cancels the price job, restores mode 0 and clears the cars. The !! calls throw if the
        // start city code or start point is still null.
        viewModel.sharedEndPoi.observe(viewLifecycleOwner) {
            if (it != null) {
                viewModel.queryExpressPrice(viewModel.sharedStartCityCode!!, viewModel.sharedStartPoint?.string()!!, it.latLonPoint.string())
                binding.expressCreator.updateToText(it.title)
                binding.expressCreator.showMode(1)
                binding.btnBack.visibility = View.VISIBLE
                binding.ivCenter.visibility = View.GONE
                binding.btnLocation.visibility = View.GONE
            } else {
                viewModel.cancelExpressPriceJob()
                binding.expressCreator.updateToText(null)
                binding.expressCreator.showMode(0)
                binding.btnBack.visibility = View.GONE
                binding.ivCenter.visibility = View.VISIBLE
                binding.btnLocation.visibility = View.VISIBLE
                binding.expressCreator.updateCars(null)
            }
        }
        viewModel.expressPrice.observe(viewLifecycleOwner) {
            binding.expressCreator.updateCars(it)
        }
        binding.btnLocation.setOnClickListenerWithDelay {
            with(requireActivity()) {
                if (this is MainActivity)
                    moveToMyPoint()
            }
        }
        // Resets the passenger label and clears the end POI, which the observer turns back into
        // mode 0.
        binding.btnBack.setOnClickListenerWithDelay {
            binding.expressCreator.findViewById<DrawableTextView>(R.id.tv_passenger).text = "代叫"
            viewModel.updateExpressEndPoi(null)
        }
    }

    /**
     * Checks run in this order: start, end, distance, car type. The first failure toasts and
     * returns null. For example, points 150 m apart fall below 200F and stop the order.
     */
    private fun generateParams(options: ExpressOptions): OrderParam? {
        val param = OrderParam()
        if (viewModel.sharedStartPoi.value == null) {
            toast("请选择起点")
            return null
        }
        if (viewModel.sharedEndPoi.value == null) {
            toast("请选择终点")
            return null
        }
        // The distance is the straight-line meters between the start point and expressEndPoint,
        // not a route length.
        if (AMapUtils.calculateLineDistance(viewModel.sharedStartPoint!!.toLatLng(), viewModel.expressEndPoint!!.toLatLng()) < 200F) {
            toast("行程较近，无法使用叫车服务")
            return null
        }
        // A useCar value of -1 means no car type has been picked.
        if (options.useCar == -1) {
            toast("请选择用车类型")
            return null
        }
        param.run {
            cityName = viewModel.sharedStartCity
            cityCode = viewModel.sharedStartCityCode
            adCode = viewModel.sharedStartAdCode
            startLocation = viewModel.sharedStartName
            startPoint = viewModel.sharedStartPoint?.string()
            endCityName = viewModel.expressEndCity
            endLocation = viewModel.expressEndName
            endPoint = viewModel.expressEndPoint?.string()

            carTypeId = options.useCar
            // A null useTime gives pretype 0 with preTime set to the current millis. Any chosen
            // time gives pretype 1 with that time.
            pretype = if (options.useTime == null) 0 else 1
            preTime = options.useTime ?: System.currentTimeMillis()
            proxyPhone = options.usePassenger?.phone
            proxyUsername = options.usePassenger?.name
        }
        return param
    }

    /**
     * Only RESULT_OK is handled. Code 0 moves the map to the picked POI through MainActivity, and
     * code 1 stores it as the end POI, which fires the observer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                0 -> {
                    val poi = data?.getParcelableExtra<PoiInfo?>("result_poi_info")
                    if (poi != null) {
                        with(requireActivity()) {
                            if (this is MainActivity)
                                moveToSpecificPoint(poi)
                        }
                    }
                }
                1 -> {
                    val poi = data?.getParcelableExtra<PoiInfo?>("result_poi_info")
                    if (poi != null) {
                        viewModel.updateExpressEndPoi(poi)
                    }
                }
            }
        }
    }

    // The listener sits on the window's observer once the placeholder is attached, and each
    // new view adds it again, so it goes with the view.
    override fun onDestroyView() {
        requireActivity().window.decorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        super.onDestroyView()
    }

    /**
     * This runs on every layout pass, so the height check keeps the event from being sent when
     * nothing changed. Any exception is printed and not thrown further.
     */
    override fun onGlobalLayout() {
        try {
            if (lastHeight != binding.placeHolder.height) {
                lastHeight = binding.placeHolder.height
                val rect = Rect()
                // Fills rect with the placeholder's visible area in global coordinates before it
                // is sent.
                binding.placeHolder.getGlobalVisibleRect(rect)
                sendEvent("mapRect", rect)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/*
 * Runs the taxi-booking screen on top of the map. It sends the user to AddressActivity to pick
 * addresses and follows the shared MainViewModel start and end POI LiveData. When an end point
 * appears it asks for a price, switches the creator to mode 1 and swaps the map buttons. Pressing
 * call passes through CreateOrderHandler, generateParams and createTaxiOrder, then OrderObserver,
 * and finally TripOpener opens TripActivity. Height changes of the placeholder are broadcast as a
 * "mapRect" event.
 */
package com.synedex.passenger.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.amap.api.maps.AMapUtils
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentTaxiBinding
import com.synedex.passenger.domain.ExpressOptions
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ui.activity.AddressActivity
import com.synedex.passenger.ui.activity.MainActivity
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.widget.DrawableTextView
import com.synedex.passenger.util.delay
import com.synedex.passenger.viewmodel.MainViewModel
import com.quabenix.common.model.OrderInfo
import com.quabenix.common.model.request.OrderParam
import com.quabenix.common.sendEvent
import com.quabenix.common.toast
import com.quabenix.map.string
import com.quabenix.map.toLatLng
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class TaxiFragment : BaseFragment<FragmentTaxiBinding>(), OnGlobalLayoutListener {
  
  private val viewModel by activityViewModels<MainViewModel>()
  /**
   * Height last broadcast for the placeholder; starting at 0 means a first layout of zero height
   * sends nothing.
   */
  private var lastHeight: Int = 0
  
  override fun initUI() {
    // 监听占位控件的布局变化，以更新地图的可见区域
    binding.placeHolder.viewTreeObserver.addOnGlobalLayoutListener(this)
    binding.taxiCreator.apply {
      // Needs a start POI, which is passed along, and uses request code 0 with type_address 0;
      // onActivityResult handles the answer.
      onFromButtonClick {
        viewModel.sharedStartPoi.value?.let { poi ->
          this@TaxiFragment.startActivityForResult(
            AnkoInternals.createIntent(
              requireActivity(),
              AddressActivity::class.java,
              arrayOf("poi" to poi, "type_address" to 0, "cityLimit" to true)
            ),
            0
          )
          requireActivity().overridePendingTransition(R.anim.slide_in_top, R.anim.no_anim)
        } ?: toast("请选择起点")
      }
      // Also needs a start POI, not an end POI, and uses request code 1 with type_address 1.
      onToButtonClick {
        viewModel.sharedStartPoi.value?.let { poi ->
          this@TaxiFragment.startActivityForResult(
            AnkoInternals.createIntent(
              requireActivity(),
              AddressActivity::class.java,
              arrayOf("poi" to poi, "type_address" to 1, "cityLimit" to true)
            ),
            1
          )
          requireActivity().overridePendingTransition(R.anim.slide_in_top, R.anim.no_anim)
        } ?: toast("请选择起点")
      }
      onCallButtonClick(CreateOrderHandler(this@TaxiFragment))
    }
    
    viewModel.sharedStartPoi.observe(viewLifecycleOwner) {
      binding.taxiCreator.updateFromText(it?.title)
    }
    viewModel.sharedEndPoi.observe(viewLifecycleOwner) {
      // The price query uses sharedStartCityCode and sharedStartPoint with !!, so both must be set
      // before any end POI arrives.
      if (it != null) {
        viewModel.queryTaxiPrice(
          viewModel.sharedStartCityCode!!,
          viewModel.sharedStartPoint?.string()!!,
          it.latLonPoint.string()
        )
        binding.taxiCreator.updateToText(it.title)
        binding.taxiCreator.showMode(1)
        binding.btnBack.visibility = View.VISIBLE
        binding.ivCenter.visibility = View.GONE
        binding.btnLocation.visibility = View.GONE
      } else {
        // Cancels the running price query and empties the car list, undoing the non-null branch.
        viewModel.cancelTaxiPriceJob()
        binding.taxiCreator.updateToText(null)
        binding.taxiCreator.showMode(0)
        binding.btnBack.visibility = View.GONE
        binding.ivCenter.visibility = View.VISIBLE
        binding.btnLocation.visibility = View.VISIBLE
        binding.taxiCreator.updateCars(null)
      }
    }
    // Every price result replaces the car list shown in the creator.
    viewModel.taxiPrice.observe(viewLifecycleOwner) {
      binding.taxiCreator.updateCars(it)
    }
    binding.btnLocation.onClick {
      requireActivity().let {
        if (it is MainActivity) {
          it.moveToMyPoint()
        }
      }
    }
    // Resets the passenger label, then clears the end POI, so the sharedEndPoi observer restores
    // mode 0 and the map buttons.
    binding.btnBack.onClick {
      binding.taxiCreator.findViewById<DrawableTextView>(R.id.tv_passenger).text = "代叫"
      viewModel.updateExpressEndPoi(null)
    }
  }
  
  /**
   * Function object given as the call-button listener; it holds the fragment so the later stages
   * can reach its view model.
   */
  private class CreateOrderHandler(val fragment: TaxiFragment) : (ExpressOptions) -> Unit {
    
    override fun invoke(options: ExpressOptions) {
      val params = fragment.generateParams(options)
      if (params != null) {
        val data = fragment.viewModel.createTaxiOrder(params)
        // Each valid press creates a new order LiveData and a new observer, both bound to the view
        // lifecycle.
        data.observe(fragment.viewLifecycleOwner, OrderObserver(this))
      }
    }
  }
  
  private class OrderObserver(val owner: CreateOrderHandler) : Observer<OrderInfo> {
    
    override fun onChanged(result: OrderInfo) {
      // Clearing the end POI returns the creator to mode 0 through the sharedEndPoi observer.
      // TripActivity opens 350 ms later.
      owner.fragment.viewModel.updateExpressEndPoi(null)
      delay(350, TripOpener(result, this))
    }
  }
  
  private class TripOpener(
    private val result: OrderInfo,
    private val owner: OrderObserver
  ) : () -> Unit {
    
    override fun invoke() {
      // Opens the trip by the returned orderId, using the activity current at the moment the delay
      // fires.
      TripActivity.open(owner.owner.fragment.requireActivity(), 0, result.orderId)
    }
  }
  
  /**
   * Checks run in order: start POI, end POI, distance, car type. The first failure shows a toast
   * and returns null, so no order is made.
   */
  private infix fun generateParams(options: ExpressOptions): OrderParam? {
    return OrderParam().apply {
      if (viewModel.sharedStartPoi.value == null) {
        toast("请选择起点")
        return null
      }
      if (viewModel.sharedEndPoi.value == null) {
        toast("请选择终点")
        return null
      }
      // Measures from sharedStartPoint to expressEndPoint; points 150 m apart fail the 200 m check
      // and return null.
      if (AMapUtils.calculateLineDistance(
            viewModel.sharedStartPoint!!.toLatLng(),
            viewModel.expressEndPoint!!.toLatLng()
          ) < 200
      ) {
        toast("行程较近，无法使用叫车服务")
        return null
      }
      // A useCar of -1 means no car type was chosen; any other value becomes carTypeId.
      when (options.useCar) {
        -1 -> {
          toast("请选择用车类型")
          return null
        }
        else -> {
          cityName = viewModel.sharedStartCity
          cityCode = viewModel.sharedStartCityCode
          adCode = viewModel.sharedStartAdCode
          startLocation = viewModel.sharedStartName
          startPoint = viewModel.sharedStartPoint?.string()
          endCityName = viewModel.expressEndCity
          endLocation = viewModel.expressEndName
          endPoint = viewModel.expressEndPoint?.string()
          carTypeId = options.useCar
          // Without useTime the order is immediate, with pretype 0 and preTime set to now; a
          // chosen time gives pretype 1 with that time.
          pretype = if (options.useTime == null) 0 else 1
          preTime = options.useTime ?: System.currentTimeMillis()
          proxyPhone = options.usePassenger?.phone
          proxyUsername = options.usePassenger?.name
        }
      }
    }
  }
  
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // Cancelled or failed picks are ignored for both request codes.
    if (resultCode != Activity.RESULT_OK) {
      return
    }
    when (requestCode) {
      0 -> {
        // A picked start does not set sharedStartPoi here; it only moves the map, and only when
        // the host is MainActivity.
        val poi = data?.getParcelableExtra<PoiInfo?>("result_poi_info")
        if (poi != null) {
          requireActivity().let {
            if (it is MainActivity) {
              it.moveToSpecificPoint(poi)
            }
          }
        }
      }
      1 -> {
        val poi = data?.getParcelableExtra<PoiInfo?>("result_poi_info")
        if (poi != null) {
          // Setting the end POI sets off the sharedEndPoi observer, which asks for the price and
          // switches to mode 1.
          viewModel.updateExpressEndPoi(poi)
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
  
  override fun onGlobalLayout() {
    try {
      binding.placeHolder.height.let {
        // Broadcasts only on a height change: going from 0 to 480 sends the rect, and a later
        // layout still at 480 sends nothing.
        if (lastHeight != binding.placeHolder.height) {
          lastHeight = it
          val obsBounds = Rect()
          // Fills obsBounds with the placeholder's visible area in global coordinates, which is
          // what the "mapRect" event carries.
          binding.placeHolder.getGlobalVisibleRect(obsBounds)
          sendEvent(
            "mapRect", obsBounds
          )
        }
      }
    } catch (exception: Exception) {
      // Any exception is printed and dropped, so the layout pass goes on.
      exception.printStackTrace()
    }
  }
}

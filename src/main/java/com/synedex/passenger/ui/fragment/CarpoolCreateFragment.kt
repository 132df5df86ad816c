/*
 * Collects a carpool order from the shared start and end points and a seat grid, then submits it
 * through CarpoolViewModel. In publish mode the route's car types load, and choosing a type
 * rebuilds the seat grid and queries the price again. In join mode the seats come from the
 * existing carpool, and the car and time are fixed from orderInfo. Seat taps toggle the adapter
 * and refresh the count label, price holds the last quote, and confirm checks car type, then time,
 * then seats before creating the order.
 */
package com.synedex.passenger.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentCarpoolCreateBinding
import com.synedex.passenger.databinding.PickerSeatBinding
import com.synedex.passenger.livedata.PreOrder
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.adapter.SeatsPickerAdapter
import com.synedex.passenger.ui.dialog.CarTypeSelector
import com.synedex.passenger.ui.dialog.CarpoolPriceInfoDialog
import com.synedex.passenger.ui.dialog.PassengerSelector
import com.synedex.passenger.ui.dialog.RemarkSelector
import com.synedex.passenger.viewmodel.CarpoolViewModel
import com.quabenix.common.formatPopular
import com.quabenix.common.model.CarTypeModel
import com.quabenix.common.model.Contact
import com.quabenix.common.model.OrderInfo
import com.quabenix.common.model.PriceModel
import com.quabenix.common.model.Seat
import com.quabenix.common.model.request.OrderParams
import com.quabenix.common.toast
import com.quabenix.map.string
import java.util.Date
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 发布/加入拼车. carpoolMode 0 publishes a new carpool: car type and go time are chosen here.
 * carpoolMode 1 joins "orderInfo": its car, time and seats are fixed. In both the checked seats
 * are the passengers, and the order opens on the carpool status page (TripActivity page 1).
 */
class CarpoolCreateFragment : BaseFragment<FragmentCarpoolCreateBinding>() {

    private val viewModel: CarpoolViewModel by activityViewModels()

    /**
     * Null outside join mode; join mode also needs carpoolMode 1 in the arguments.
     */
    private val orderInfo: OrderInfo? by lazy { arguments?.getParcelable<OrderInfo>("orderInfo") }

    private val seatsAdapter = SeatsPickerAdapter(SeatsPickerAdapter.PickerMode.MODE_PICKER)

    /**
     * 0 means no car type yet: confirm refuses it, and publish mode preselects a type only while
     * it is still 0.
     */
    private var carTypeId = 0

    private var goTime: Long? = null

    private var contact: Contact? = null

    /**
     * The last carpool quote received; it stays null until the first query answers, and while null
     * the price detail dialog will not open.
     */
    private var price: PriceModel? = null

    override fun initUI() {
        // Both points must already be set in the activity's view model, or these non-null asserts
        // throw.
        val start = viewModel.sharedStartPoi.value!!
        val end = viewModel.intercityEndPoi.value!!
        binding.tvFrom.text = "${start.city}•${start.title}"
        binding.tvTo.text = "${end.city}•${end.title}"

        PickerSeatBinding.inflate(layoutInflater, binding.llLegend)
        // Front row: two seats (the driver's first), then three per row.
        binding.rvSeats.layoutManager = GridLayoutManager(requireContext(), 6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The grid has 6 spans: positions 0 and 1 take 3 each, and later seats take 2
                // each. A 7-seat car lays out as rows 0–1, 2–4 and 5–6.
                override fun getSpanSize(position: Int) = if (position < 2) 3 else 2
            }
        }
        binding.rvSeats.adapter = seatsAdapter
        seatsAdapter.setOnItemClickListener { _, _, position ->
            seatsAdapter.toggle(position)
            updatePriceLabel()
        }

        val info = orderInfo
        // Join mode needs both the mode flag and orderInfo; if either is missing, the page falls
        // through to publish mode.
        if (requireArguments().getInt("carpoolMode") == 1 && info != null) {
            carTypeId = info.carTypeId
            // Stored by the carpool list when the carpool was picked.
            goTime = viewModel.goTime
            binding.tvCar.text = info.carTypeName
            binding.tvTime.text = Date(info.pretime).formatPopular(resources)
            // Seats come from the server for this carpool; each update replaces the grid and
            // refreshes the count label.
            viewModel.querySeatsInfo(info.id).observe(viewLifecycleOwner) {
                seatsAdapter.setList(it)
                updatePriceLabel()
            }
            queryPrice()
        } else {
            val carTypes = viewModel.queryIntercityCarTypesOfRoute(
                start.latLonPoint.string(), end.latLonPoint.string(),
                start.cityCode, end.cityCode, start.adCode ?: "", end.adCode ?: "", 0
            )
            // The first car type of the route is preselected.
            carTypes.observe(viewLifecycleOwner) { if (carTypeId == 0 && it.isNotEmpty()) selectCarType(it[0]) }
            binding.tvCar.onClick {
                carTypes.value?.let { list ->
                    CarTypeSelector.newInstance(list) { selectCarType(it) }.show(childFragmentManager, null)
                }
            }
            binding.tvTime.onClick {
                pickGoTime(binding.tvTime) { goTime = it }
            }
        }

        // The current contact is passed in so the selector can start from it; its phone and name
        // later go into the order.
        binding.llPassenger.onClick {
            PassengerSelector.newInstance(contact).apply {
                onConfirmPassenger {
                    contact = it
                    binding.tvPassenger.text = it.name
                }
            }.show(childFragmentManager, null)
        }
        binding.tvRemark.onClick {
            RemarkSelector().show(childFragmentManager, null)
        }
        PreOrder.remarks.observe(viewLifecycleOwner) {
            // The label switches to the remarked text if any remark in the shared PreOrder list is
            // checked.
            binding.tvRemark.text = getString(if (it.any { r -> r.isChecked }) R.string.remarked else R.string.unremarked)
        }
        binding.tvPrice.onClick {
            val checked = seatsAdapter.checkedSeats
            val model = price
            if (model == null || checked.isEmpty()) {
                toast("请选择座位")
                return@onClick
            }
            // Passes the quote, the sum of the checked seats' prices, the grid size and the
            // checked count. For example, seats priced 50 and 60 give 110, for 2 checked seats out
            // of 5.
            CarpoolPriceInfoDialog.newInstance(model, checked.sumOf { it.price }, seatsAdapter.data.size, checked.size)
                .show(childFragmentManager, null)
        }
        binding.btnConfirm.onClick {
            // The checked seats become both the passenger count and the seat list, so seats 2 and
            // 4 give a count of 2 and "2,4". Both titles must be non-null here, unlike in
            // queryPrice.
            val checked = seatsAdapter.checkedSeats
            if (carTypeId == 0) {
                toast("该路线无可用车型")
                return@onClick
            }
            if (goTime == null) {
                toast(getString(R.string.select_car_time))
                return@onClick
            }
            if (checked.isEmpty()) {
                toast("请选择座位")
                return@onClick
            }
            // A carpool order (type 1) with the checked seats; joining names the carpool.
            val created = viewModel.createIntercityOrder(
                OrderParams(
                    carTypeId,
                    1,
                    start.title!!,
                    start.latLonPoint.string(),
                    end.title!!,
                    end.latLonPoint.string(),
                    start.cityCode,
                    end.cityCode,
                    start.adCode,
                    end.adCode,
                    checked.size,
                    goTime!!,
                    contact?.phone,
                    contact?.name,
                    viewModel.remark,
                    checked.joinToString(",") { "${it.seatNo}" },
                    info?.id
                )
            )
            // A null result leaves the form as it is. Otherwise the carpool status page opens and
            // this activity finishes, so back does not return to the form.
            created.observe(viewLifecycleOwner) {
                if (it != null) {
                    TripActivity.open(requireContext(), 1, it.orderId)
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Rebuilds the grid with seatNum new seats numbered from 0, seat 0 being the driver's, so a
     * 5-seat type gives seats 0 to 4. The count label and the price are refreshed next, since both
     * depend on the seats and the type.
     */
    private fun selectCarType(type: CarTypeModel) {
        carTypeId = type.id
        binding.tvCar.text = type.title
        // A new car: every seat but the driver's is free.
        seatsAdapter.setList(List(type.seatNum) { Seat(seatNo = it, isDriver = it == 0) })
        updatePriceLabel()
        queryPrice()
    }

    private fun queryPrice() {
        // Returns quietly if either point is missing; whenever the result arrives, it replaces
        // price.
        val start = viewModel.sharedStartPoi.value ?: return
        val end = viewModel.intercityEndPoi.value ?: return
        viewModel.queryCarpoolPrice(
            OrderParams(
                carTypeId, 1, start.title ?: "", start.latLonPoint.string(), end.title ?: "", end.latLonPoint.string(),
                start.cityCode, end.cityCode, start.adCode, end.adCode
            )
        ).observe(viewLifecycleOwner) { price = it }
    }

    private fun updatePriceLabel() {
        binding.tvPrice.text = "已选${seatsAdapter.checkedSeats.size}座 · 费用明细"
    }
}

/*
 * Collects a chartered order: start point, car type, hours, go time, passenger and remarks. It
 * asks for a new price whenever the start, car type or hours change. The start lives in
 * MainViewModel's shared start point; a pick from AddressActivity updates that point, and its
 * observer then relabels and requotes. Confirm checks start, car type and time in that order, then
 * opens the chartered status page and leaves this page in place. The file also holds pickGoTime,
 * the go-time picker the carpool form reuses.
 */
package com.synedex.passenger.ui.fragment

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentTourBinding
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ext.onClickWithAuth
import com.synedex.passenger.livedata.PreOrder
import com.synedex.passenger.ui.activity.AddressActivity
import com.synedex.passenger.ui.activity.MainActivity
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.dialog.CarTypeSelector
import com.synedex.passenger.ui.dialog.PassengerSelector
import com.synedex.passenger.ui.dialog.RemarkSelector
import com.synedex.passenger.ui.dialog.TimePickerDialog
import com.synedex.passenger.viewmodel.MainViewModel
import com.quabenix.common.dateAfterTimeWithInterval
import com.quabenix.common.formatPopular
import com.quabenix.common.model.CarTypeModel
import com.quabenix.common.model.Contact
import com.quabenix.common.model.request.CharteredOrderParam
import com.quabenix.common.model.request.CharteredPriceParam
import com.quabenix.common.toast
import com.quabenix.map.string
import java.util.Calendar
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 包车: a car with driver for some hours from the map's start point. The order waits for payment
 * on the chartered status page (TripActivity page 2).
 */
class TourFragment : BaseFragment<FragmentTourBinding>() {

    companion object {
        /**
         * Matched in onActivityResult to tell the start-address pick from other results.
         */
        const val REQUEST_CODE_START = 0
        /**
         * The only durations offered; hours starts at the first one, 4.
         */
        private val HOURS = listOf(4, 8)
    }

    private val viewModel by activityViewModels<MainViewModel>()

    private var carType: CarTypeModel? = null

    private var hours = HOURS[0]

    private var goTime: Long? = null

    private var contact: Contact? = null

    override fun initUI() {
        binding.tvHours.text = "用车${hours}小时"
        binding.tvStartAdd.onClick {
            startActivityForResult(
                AnkoInternals.createIntent(
                    requireActivity(), AddressActivity::class.java,
                    arrayOf<Pair<String, Any?>>("poi" to viewModel.sharedStartPoi.value, "type_address" to 0)
                ), REQUEST_CODE_START
            )
        }
        val carTypes = viewModel.getCarTypesOfChartered()
        // The first car type is preselected.
        carTypes.observe(viewLifecycleOwner) { if (carType == null && it.isNotEmpty()) selectCarType(it[0]) }
        binding.tvCar.onClick {
            carTypes.value?.let { list ->
                CarTypeSelector.newInstance(list) { selectCarType(it) }.show(childFragmentManager, null)
            }
        }
        binding.tvHours.onClick {
            AlertDialog.Builder(requireContext())
                .setItems(HOURS.map { "${it}小时" }.toTypedArray()) { _, which ->
                    hours = HOURS[which]
                    binding.tvHours.text = "用车${hours}小时"
                    queryPrice()
                }.show()
        }
        binding.tvTime.onClick {
            pickGoTime(binding.tvTime) { goTime = it }
        }
        binding.llPassenger.onClick {
            // The selector starts from the current contact; only the name is shown, while both
            // name and phone go into the order.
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
            // Any checked remark in the shared PreOrder list switches the label to the remarked
            // text.
            binding.tvRemark.text = getString(if (it.any { r -> r.isChecked }) R.string.remarked else R.string.unremarked)
        }
        // The map clears the start while it moves; the last start stays on the label.
        viewModel.sharedStartPoi.observe(viewLifecycleOwner) { poi ->
            if (poi != null) {
                binding.tvStartAdd.text = "${poi.city}•${poi.title}"
                queryPrice()
            }
        }
        binding.btnConfirm.onClickWithAuth {
            val start = viewModel.sharedStartPoi.value
            val type = carType
            if (start == null) {
                toast("请选择上车地点")
                return@onClickWithAuth
            }
            if (type == null) {
                toast("暂无可用车型")
                return@onClickWithAuth
            }
            if (goTime == null) {
                toast(getString(R.string.select_car_time))
                return@onClickWithAuth
            }
            // useCarTime carries the hours, 4 or 8; the passenger fields stay null when no contact
            // was chosen.
            viewModel.createCharteredOrder(
                CharteredOrderParam(
                    carTypeId = type.id,
                    cityCode = start.cityCode,
                    adCode = start.adCode,
                    startLocation = start.title,
                    startPoint = start.latLonPoint.string(),
                    useCarTime = hours,
                    preTime = goTime!!,
                    proxyPhone = contact?.phone,
                    proxyUsername = contact?.name,
                    remark = viewModel.remark
                )
            ).observe(viewLifecycleOwner) {
                // Unlike the carpool form, this activity stays open behind the status page.
                if (it != null) TripActivity.open(requireContext(), 2, it.orderId)
            }
        }
    }

    private fun selectCarType(type: CarTypeModel) {
        carType = type
        binding.tvCar.text = type.title
        queryPrice()
    }

    private fun queryPrice() {
        // Needs both a start and a car type. Each call starts a new price query, and its answer
        // overwrites the label.
        val start = viewModel.sharedStartPoi.value ?: return
        val type = carType ?: return
        viewModel.queryCharteredPrice(CharteredPriceParam(carTypeId = type.id, cityCode = start.cityCode, useCarTime = hours))
            .observe(viewLifecycleOwner) {
                // orderPrice is in cents, so 30000 shows as 300.0 in the estimate text.
                binding.tvPrice.text = Html.fromHtml(String.format(getString(R.string.estimate_amount), it.orderPrice / 100f))
            }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val poi = data?.getParcelableExtra<PoiInfo>("result_poi_info")
        // The result is ignored unless it answers the start request, succeeded and carries a poi.
        if (requestCode == REQUEST_CODE_START && resultCode == Activity.RESULT_OK && poi != null) {
            // A new start also recentres the map when hosted by MainActivity.
            (requireActivity() as? MainActivity)?.moveToSpecificPoint(poi)
            // Updating the shared start triggers the observer in initUI, which relabels and
            // requotes.
            viewModel.updateSharedStartPoi(poi)
        }
    }
}

/** The go-time picker of the booking pages: from 30 minutes on, for 3 days, in 10-minute steps. */
internal fun BaseFragment<*>.pickGoTime(label: TextView, onPicked: (Long) -> Unit) {
    val startDate = Calendar.getInstance().dateAfterTimeWithInterval(30, 10)
    // A separate Calendar is set to the start and moved 3 days on, so startDate itself is not
    // shifted.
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
            // The label is set before the callback runs, and the callback receives epoch
            // milliseconds.
            label.text = formatPopular(it.time, resources)
            onPicked(it.timeInMillis)
        }.show(childFragmentManager)
}

/*
 * Shows one ride order's state inside a ConstraintLayout, with one show method per order stage.
 * Each show method records the order id, sets which groups and buttons are visible, fills in text
 * and binds click handlers for that stage. Most stages then call updateUserInfo, which fills in
 * the driver and car fields and binds the phone, SMS and police buttons. The cancel and service
 * handlers are bound once in init and read orderId when tapped, so they act on the order from the
 * latest show call. A show method must run before those buttons are tapped, because orderId starts
 * at -1 and the cancel callback needs orderInfo.
 */
package com.synedex.passenger.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import com.beloo.widget.chipslayoutmanager.SpacingItemDecoration
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ui.activity.BrowserActivity
import com.synedex.passenger.ui.adapter.EvaluateLabelsAdapter
import com.synedex.passenger.ui.dialog.CancelOrderDialog
import com.synedex.passenger.ui.dialog.ModifyItineraryDialog
import com.synedex.passenger.ui.dialog.TravelInfoDialog
import com.synedex.passenger.util.Business
import com.quabenix.common.Constants
import com.quabenix.common.formatMoneyString
import com.quabenix.common.isNotNullAndEmpty
import com.quabenix.common.makeDial
import com.quabenix.common.model.EvaluateLabelModel
import com.quabenix.common.model.OrderInfo
import com.quabenix.common.sendSMS
import com.quabenix.common.toast
import com.quabenix.imageloader.load
import com.quabenix.map.toPoint
import java.util.Date
import kotlinx.android.synthetic.main.view_order_state.view.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.anko.append
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick

class OrderInfoContainer : ConstraintLayout {

    /**
     * Every show method overwrites this id. The handlers bound in init read it when the button is
     * tapped, not when they are bound.
     */
    private var orderId: Int = -1
    /**
     * The other show methods leave this field unchanged, so it can still hold an earlier order's
     * data after them.
     */
    private var orderInfo: OrderInfo? = null

    constructor(context: Context) : super(context) {
        init(context, null, 0)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs, 0)
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        init(context, attrs, defStyle)
    }

    /**
     * The layout is inflated into this view first, because the synthetic references such as
     * tv_cancel only resolve once those children exist. attrs and defStyle are passed in but no
     * step here reads them.
     */
    private fun init(context: Context, attrs: AttributeSet?, defStyle: Int) {
        LayoutInflater.from(context).inflate(R.layout.view_order_state, this)

        tv_cancel.onClick {
            // The dialog gets the orderId current at tap time. Only a true result switches this
            // view to the cancelled state.
            val dialog = CancelOrderDialog.newInstance(orderId).apply {
                setOnCancelOrder {
                    // orderInfo is assigned only by showWaitDispatchGroup and
                    // showWaitDepartureGroup, the two states that make tv_cancel visible. It keeps
                    // the latest OrderInfo passed, and the !! throws if neither has run.
                    if (it) showCancelGroup(orderInfo!!)
                }
            }
            // Every dialog opened from this view casts context to AppCompatActivity, so the view
            // must be hosted directly by one, or the cast throws.
            dialog.show((context as AppCompatActivity).supportFragmentManager, null)
        }

        tv_service.onClick {
            // Anko's coroutine onClick runs this body in a coroutine. withContext moves the
            // network call onto the IO dispatcher, and the dial or toast after it runs back in the
            // click coroutine.
            val response = withContext(Dispatchers.IO) {
                NetworkService.api.queryServiceTel(orderId)
            }
            // The service number is dialled only when the response code is 0 and the data is
            // non-empty. Any other reply shows a toast instead.
            if (response.code == 0 && response.data.isNotEmpty()) {
                context.makeDial(response.data)
            } else {
                context.toast("未获取到客服电话")
            }
        }
    }

    /**
     * Shows the cancelled state: only the cancel group and the trip-info button stay visible. This
     * method does not set orderInfo.
     */
    fun showCancelGroup(info: OrderInfo) {
        orderId = info.id

        group_cancel.visibility = View.VISIBLE
        group_wait.visibility = View.GONE
        group_travel.visibility = View.GONE
        group_finish.visibility = View.GONE
        tv_time.visibility = View.GONE
        btn_phone.visibility = View.GONE
        btn_msg.visibility = View.GONE
        tv_modify.visibility = View.GONE
        tv_info.visibility = View.VISIBLE
        tv_cancel.visibility = View.GONE
        tv_service.visibility = View.GONE
        tv_police.visibility = View.GONE
        btn_event.visibility = View.GONE
        tv_detail_finished.visibility = View.GONE
        tv_price_finished.visibility = View.GONE

        // Each call replaces the earlier listener, so the dialog always shows the info from the
        // latest call.
        tv_info.onClick {
            val dialog = TravelInfoDialog.newInstance(info)
            dialog.show((context as AppCompatActivity).supportFragmentManager, null)
        }
    }

    /**
     * Shows the waiting-for-dispatch state, in which cancel, service and trip-info are available
     * but there is no driver contact yet.
     */
    fun showWaitDispatchGroup(info: OrderInfo) {
        orderId = info.id
        // The latest OrderInfo is kept, the one a cancel shows.
        orderInfo = info

        group_cancel.visibility = View.GONE
        group_travel.visibility = View.GONE
        group_wait.visibility = View.VISIBLE
        group_finish.visibility = View.GONE
        btn_phone.visibility = View.GONE
        btn_msg.visibility = View.GONE
        tv_modify.visibility = View.GONE
        tv_info.visibility = View.VISIBLE
        tv_cancel.visibility = View.VISIBLE
        tv_service.visibility = View.VISIBLE
        tv_detail_finished.visibility = View.GONE
        tv_price_finished.visibility = View.GONE
        tv_police.visibility = View.GONE
        btn_event.visibility = View.GONE
        tv_time.visibility = View.GONE
        // Intercity orders get a booking-confirmed hint. Every other order type gets a dispatching
        // hint.
        tv_hint.text = if (info.orderType == Business.INTERCITY) {
            "预约成功，出发前半小时\n司机会与您联系，请耐心等待"
        } else {
            "正在为您派单"
        }

        tv_info.onClick {
            val dialog = TravelInfoDialog.newInstance(info)
            dialog.show((context as AppCompatActivity).supportFragmentManager, null)
        }
    }

    /**
     * Shows the state after a driver is assigned: the driver can be phoned or messaged, and cancel
     * is still offered.
     */
    fun showWaitDepartureGroup(info: OrderInfo) {
        orderId = info.id
        orderInfo = info

        group_cancel.visibility = View.GONE
        group_wait.visibility = View.GONE
        group_travel.visibility = View.VISIBLE
        group_finish.visibility = View.GONE
        btn_phone.visibility = View.VISIBLE
        btn_msg.visibility = View.VISIBLE
        tv_modify.visibility = View.GONE
        tv_info.visibility = View.GONE
        tv_cancel.visibility = View.VISIBLE
        tv_service.visibility = View.VISIBLE
        divider_2.visibility = View.GONE
        tv_detail_finished.visibility = View.GONE
        tv_price_finished.visibility = View.GONE
        tv_police.visibility = View.GONE
        btn_event.visibility = View.GONE

        // For tour orders the booked time window is shown. For other types this method does not
        // touch tv_time.
        if (info.orderType == Business.TOUR) {
            tv_time.visibility = View.VISIBLE
            // %tR gives 24-hour HH:MM. pretime is in milliseconds and useCarTime is multiplied by
            // 3,600,000, so it is read as hours. For example, a pretime of 09:00 with useCarTime 4
            // gives "09:00 - 13:00".
            tv_time.text = String.format(
                "%tR - %tR",
                Date(info.pretime),
                Date(info.pretime + info.useCarTime * 60 * 60 * 1000)
            )
        }

        updateUserInfo(info)
    }

    /**
     * Shows the in-trip state. Cancel is hidden, and only intercity orders can have their
     * itinerary changed.
     */
    fun showTravelGroup(info: OrderInfo) {
        orderId = info.id

        group_cancel.visibility = View.GONE
        group_wait.visibility = View.GONE
        group_travel.visibility = View.VISIBLE
        group_finish.visibility = View.GONE
        btn_phone.visibility = View.VISIBLE
        btn_msg.visibility = View.VISIBLE
        tv_modify.visibility = if (info.orderType == Business.INTERCITY) View.VISIBLE else View.GONE
        tv_info.visibility = View.GONE
        tv_cancel.visibility = View.GONE
        tv_service.visibility = View.VISIBLE
        divider_2.visibility = View.GONE
        tv_detail_finished.visibility = View.GONE
        tv_price_finished.visibility = View.GONE
        // The police button appears once status is 11 or more. A null status throws at this !!.
        tv_police.visibility = if (info.status!! >= 11) View.VISIBLE else View.GONE
        btn_event.visibility = View.GONE

        if (info.orderType == Business.TOUR) {
            tv_time.visibility = View.VISIBLE
            tv_time.text = String.format(
                "%tR - %tR",
                Date(info.pretime),
                Date(info.pretime + info.useCarTime * 60 * 60 * 1000)
            )
        }

        // The dialog is built at tap time from the info captured in this call. Each !! here throws
        // on tap if the car type id, either point or either city code is null.
        tv_modify.onClick {
            val dialog = ModifyItineraryDialog.newInstance(
                info.id,
                info.carInfo!!.carTypeId!!,
                PoiInfo(
                    uid = null,
                    city = info.startCityName,
                    snippet = null,
                    title = info.startLocation,
                    typeCode = null,
                    latLonPoint = info.startPoint!!.toPoint(),
                    cityCode = info.startCityCode!!,
                    adCode = info.startAdCode
                ),
                PoiInfo(
                    uid = null,
                    city = info.endCityName,
                    snippet = null,
                    title = info.endLocation,
                    typeCode = null,
                    latLonPoint = info.endPoint!!.toPoint(),
                    cityCode = info.endCityCode!!,
                    adCode = info.endAdCode
                )
            )
            dialog.show((context as AppCompatActivity).supportFragmentManager, null)
        }

        updateUserInfo(info)
    }

    /**
     * Shows the awaiting-payment state. It is the same as in-trip, except that modify and the time
     * window are hidden.
     */
    fun showWaitPayGroup(info: OrderInfo) {
        orderId = info.id

        group_cancel.visibility = View.GONE
        btn_phone.visibility = View.VISIBLE
        btn_msg.visibility = View.VISIBLE
        group_wait.visibility = View.GONE
        group_travel.visibility = View.VISIBLE
        group_finish.visibility = View.GONE
        tv_modify.visibility = View.GONE
        tv_info.visibility = View.GONE
        tv_cancel.visibility = View.GONE
        tv_service.visibility = View.VISIBLE
        divider_2.visibility = View.GONE
        tv_detail_finished.visibility = View.GONE
        tv_price_finished.visibility = View.GONE
        tv_police.visibility = if (info.status!! >= 11) View.VISIBLE else View.GONE
        btn_event.visibility = View.GONE
        tv_time.visibility = View.GONE

        updateUserInfo(info)
    }

    @SuppressLint("SetTextI18n")
    fun showCommentGroup(info: OrderInfo, onEvent: () -> Unit) {
        orderId = info.id

        group_cancel.visibility = View.GONE
        btn_phone.visibility = View.GONE
        btn_msg.visibility = View.GONE
        group_wait.visibility = View.GONE
        group_travel.visibility = View.VISIBLE
        group_finish.visibility = View.GONE
        tv_modify.visibility = View.GONE
        tv_info.visibility = View.GONE
        tv_cancel.visibility = View.GONE
        tv_service.visibility = View.VISIBLE
        divider_2.visibility = View.VISIBLE
        tv_detail_finished.visibility = View.VISIBLE
        tv_time.visibility = View.GONE
        tv_police.visibility = if (info.status!! >= 11) View.VISIBLE else View.GONE
        btn_event.visibility = View.VISIBLE
        btn_event.onClick {
            onEvent()
        }

        tv_price_finished.visibility = View.VISIBLE
        if (info.orderType != Business.TAXI) {
            tv_price_finished.text = SpannableStringBuilder().apply {
                // Only the amount gets the span, set to 22 because the true argument makes the
                // size in dp. The unit that follows keeps the TextView's own size.
                append(formatMoneyString(info.payFee), AbsoluteSizeSpan(22, true))
                append("元")
            }

            tv_detail_finished.onClick {
                // The URL is built from orderId at tap time, so it follows the latest show call
                // rather than this info.
                BrowserActivity.open(context, Constants.CONSUMER_DETAILS + orderId, "")
            }
        } else {
            // Taxi orders show an offline-payment text instead of an amount and hide the detail
            // link.
            tv_price_finished.text = "线下付款"
            tv_detail_finished.visibility = View.GONE
        }

        updateUserInfo(info)
    }

    @SuppressLint("SetTextI18n")
    fun showFinishGroup(info: OrderInfo) {
        orderId = info.id

        group_cancel.visibility = View.GONE
        group_wait.visibility = View.GONE
        group_travel.visibility = View.VISIBLE
        group_finish.visibility = View.VISIBLE
        btn_phone.visibility = View.GONE
        btn_msg.visibility = View.GONE
        tv_modify.visibility = View.GONE
        tv_info.visibility = View.GONE
        tv_cancel.visibility = View.GONE
        tv_service.visibility = View.VISIBLE
        divider_2.visibility = View.VISIBLE
        tv_detail_finished.visibility = View.VISIBLE
        tv_police.visibility = if (info.status!! >= 11) View.VISIBLE else View.GONE
        btn_event.visibility = View.GONE
        tv_time.visibility = View.GONE

        tv_price_finished.visibility = View.VISIBLE
        if (info.orderType != Business.TAXI) {
            tv_price_finished.text = SpannableStringBuilder().apply {
                append(formatMoneyString(info.payFee), AbsoluteSizeSpan(22, true))
                append("元")
            }
        } else {
            tv_price_finished.text = "线下付款"
            tv_detail_finished.visibility = View.GONE
        }

        if (info.userBq.isNotNullAndEmpty()) {
            // Each comma-separated part becomes a preselected label, with no trimming, so "a,b"
            // gives two labels and "a,,b" gives three, one of them empty. The !! relies on the
            // isNotNullAndEmpty check above.
            val labels = info.userBq!!.split(",").map { EvaluateLabelModel(label = it, selected = true) }.toMutableList()
            val adapter = EvaluateLabelsAdapter(labels, true)
            rv_labels.visibility = View.VISIBLE
            // A new layout manager is set on every call, which replaces the previous one.
            rv_labels.layoutManager = ChipsLayoutManager.newBuilder(context).build()
            // One spacing decoration, however often this state is shown.
            if (rv_labels.itemDecorationCount == 0) rv_labels.addItemDecoration(
                SpacingItemDecoration(
                    context.dip(16),
                    context.dip(16)
                )
            )
            rv_labels.adapter = adapter
        } else {
            rv_labels.visibility = View.GONE
        }

        // When userLable fails this check, tv_comment keeps whatever text it already had.
        if (info.userLable.isNotNullAndEmpty()) {
            tv_comment.text = String.format("“%s”", info.userLable)
        }
        rating_indicator.rating = info.userImpression

        tv_detail_finished.onClick {
            BrowserActivity.open(context, Constants.CONSUMER_DETAILS + orderId, "")
        }

        updateUserInfo(info)
    }


    /**
     * The driver fields are filled only when driverInfo is non-null, and the car fields only when
     * carInfo is non-null. Otherwise the earlier text stays.
     */
    private fun updateUserInfo(info: OrderInfo) {
        info.driverInfo?.let { user ->
            tv_name.text = user.nickName
            tv_star.text = user.level?.toString()
            // These listeners capture this driver's phone, so calling again with another driver
            // rebinds them.
            btn_phone.onClick { context.makeDial(user.phone) }
            btn_msg.onClick { context.sendSMS(user.phone) }
            iv_avatar.load(
                url = user.headUrl,
                isCenterCrop = true,
                placeholder = if ((user.sex
                        ?: 2) == 1
                ) R.drawable.ic_avatar_female else R.drawable.ic_avatar_male
            )
        }
        info.carInfo?.let { car ->
            tv_car_no.text = car.carNumber
            tv_car_type.text =
                if (info.orderType != Business.TAXI) "${car.vehicleColor ?: ""}·${car.model}" else car.companyName
        }

        tv_police.onClick {
            // The number dialled is fixed here and does not depend on the order.
            context.makeDial("110")
        }
    }
}

/*
 * Shows a chartered order while its status is -4, and sends the hosting TripActivity back to page
 * 0 for any other status. bindData registers this fragment as a socket order listener, requests
 * the order detail through the activity-shared view model, and renders each orderData emission
 * whose status differs from the last one. Every socket message re-queries the detail, which feeds
 * the same observer. The pay and cancel buttons open dialogs, and a successful cancel or a
 * pay_result of 0 also returns to page 0. onDestroy stops the timer and unregisters the listener.
 */
package com.synedex.passenger.ui.fragment

import android.os.CountDownTimer
import android.text.Html
import androidx.fragment.app.activityViewModels
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentCharteredStatusBinding
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.dialog.CancelOrderDialog
import com.synedex.passenger.ui.dialog.PaymentDialog
import com.synedex.passenger.util.Caches
import com.synedex.passenger.util.StatusBarUtils
import com.synedex.passenger.viewmodel.TravelViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quabenix.common.formatPopular
import com.quabenix.common.isNotNullAndEmpty
import com.quabenix.common.toTime
import com.quabenix.socket.Message
import com.quabenix.socket.netty.MessageManager
import com.quabenix.socket.netty.OrderMessageListener
import java.util.Date
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.topPadding

class CharteredStatusFragment : BaseFragment<FragmentCharteredStatusBinding>(), OrderMessageListener {

    private val viewModel: TravelViewModel by activityViewModels()

    /**
     * Read on first use, so the fragment must be created with arguments; a missing key yields 0.
     */
    private val orderId: Int by lazy {
        requireArguments().getInt("orderId")
    }

    private var countDownTimer: CountDownTimer? = null

    /**
     * Starts null, so the first non-null order always renders; later emissions with the same
     * status are skipped.
     */
    private var currentState: Int? = null

    override fun initUI() {
        binding.btnUp.onClick {
            requireActivity().finish()
        }
        binding.toolbar.topPadding = StatusBarUtils.getStatusBarHeight(requireActivity())

        bindData()
    }

    internal fun cancelOrder() {
        val dialog = CancelOrderDialog.newInstance(orderId)
        // The dialog reports true when the cancellation went through; false keeps this page.
        dialog.setOnCancelOrder {
            if (it) {
                (activity as TripActivity).showPage(0, orderId)
            }
        }
        dialog.show(childFragmentManager, null)
    }

    private fun bindData() {
        // Registered before the first query so that later socket pushes refresh the order; it is
        // unregistered in onDestroy.
        MessageManager.instance.addOrderListener(this)

        viewModel.queryOrderDetail(orderId)

        viewModel.orderData.observe(this) { info ->
            if (info == null || info.status == currentState) {
                return@observe
            }

            val status = info.status

            currentState = status

            // Only status -4 is shown on this page; any other status goes back to the first page
            if (currentState != -4) {
                (activity as TripActivity).showPage(0, orderId)
                return@observe
            }

            binding.tvType.text = info.carTypeName

            binding.tvStart.text = info.startLocation

            val name = info.proxyUsername
            // Falls back to the cached user's phone when the order has no proxy phone.
            val phone = info.proxyPhone ?: Caches.userInfo?.phone
            binding.tvPassenger.text = String.format("%1s %2s", name ?: "", phone)

            // Shows one fewer than surplusSeatNum (5 gives 4); the !! throws if the count is null.
            binding.tvSeat.text = "可坐${info.surplusSeatNum!! - 1}人"

            binding.tvHours.text = "预约用车${info.useCarTime}小时"

            val date = Date(info.pretime)

            binding.tvTime.text = "${formatPopular(date, resources)}出发"

            if (info.remark.isNotNullAndEmpty()) {
                binding.tvRemark.text = info.remark
            } else {
                binding.tvRemark.text = getString(R.string.unremarked)
            }

            // Fees are in cents: a totalFee of 60000 over 4 hours with 100 km gives 150.00 per
            // hour and 25 km per hour.
            binding.tvUnit.text =
                String.format(
                    "%.2f元/小时（含%d公里）",
                    info.totalFee / 100.0 / info.useCarTime,
                    info.useCarDistance!! / info.useCarTime
                )

            binding.tvPackage.text = "包含${info.useCarTime}小时，${info.useCarDistance}公里"
            binding.tvMoney.text = String.format("%.2f元", info.totalFee / 100.0)

            updateTotalMoney(info.totalFee)

            // Set again on every rendered status, replacing the previous click handler.
            binding.btnPay.onClick {
                PaymentDialog.newInstance(orderId, info.totalFee, PaymentDialog.ORDER_TYPE_CHARTERED)
                    .show(childFragmentManager, null)
            }

            LiveEventBus.get("pay_result", Int::class.javaObjectType).observe(this) {
                when (it) {
                    // Only result 0 leaves the page; other values keep it shown.
                    0 -> {
                        (activity as TripActivity).showPage(0, orderId)
                    }
                }
            }

            binding.btnCancel.onClick {
                cancelOrder()
            }
        }
    }

    /**
     * Converts cents to yuan (12345 gives 123.45), formats the result into the string resource,
     * and renders it as HTML.
     */
    internal fun updateTotalMoney(total: Int) {
        val str: String = getString(R.string.estimate_amount)
        val amountHtml = String.format(str, total / 100f)
        binding.tvTotal.text = Html.fromHtml(amountHtml)
    }

    private fun beginCountDown(millis: Long) {
        // The timer is built once, so later calls restart it with its first duration and ignore
        // the new millis.
        if (countDownTimer == null) {
            countDownTimer = object : CountDownTimer(millis, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    // Replaces the departure text with the remaining time once per second.
                    binding.tvTime.text = toTime(millisUntilFinished)
                }

                override fun onFinish() {}
            }
        }

        countDownTimer!!.start()
    }

    override fun onDestroy() {
        countDownTimer?.cancel()
        MessageManager.instance.removeOrderListener(this)
        super.onDestroy()
    }

    /**
     * Any message only triggers a re-query; the orderData observer decides whether anything
     * changes.
     */
    override fun onMessageReceived(msg: Message) {
        viewModel.queryOrderDetail(orderId)
    }
}

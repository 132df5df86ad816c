/*
 * Shows one carpool order's status screen: seat layout, route, deposit, a payment countdown and
 * actions for cancelling, calling service and sharing. Data flows from the activity-scoped
 * TravelViewModel: bindData observes seat info and orderData, and each order emission redraws the
 * screen only when the status differs from the last one drawn. Push messages from MessageManager
 * and the end of the countdown both re-query the order detail, which feeds back into the same
 * orderData observer. The order listener is registered in bindData and removed in onDestroy, which
 * also cancels the timer.
 */
package com.synedex.passenger.ui.fragment

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FooterTextBinding
import com.synedex.passenger.databinding.FragmentCarpoolStatusBinding
import com.synedex.passenger.push.ShareManager
import com.synedex.passenger.ui.activity.BrowserActivity
import com.synedex.passenger.ui.activity.TripActivity
import com.synedex.passenger.ui.adapter.SeatsPickerAdapter
import com.synedex.passenger.ui.dialog.CancelOrderDialog
import com.synedex.passenger.ui.dialog.PaymentDialog
import com.synedex.passenger.util.StatusBarUtils
import com.synedex.passenger.viewmodel.TravelViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quabenix.common.Constants
import com.quabenix.common.formatPopular
import com.quabenix.common.makeDial
import com.quabenix.common.toTime
import com.quabenix.imageloader.load
import com.quabenix.socket.Message
import com.quabenix.socket.netty.MessageManager
import com.quabenix.socket.netty.OrderMessageListener
import org.jetbrains.anko.append
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.Date

class CarpoolStatusFragment : BaseFragment<FragmentCarpoolStatusBinding>(), OrderMessageListener {

    /**
     * Scoped to the host activity, so the same TravelViewModel instance is shared with the
     * activity and any sibling fragments.
     */
    private val viewModel by activityViewModels<TravelViewModel>()

    /**
     * Assigned inside the seats observer before the layout manager is set, because
     * SeatLayoutManager reads footerViewPosition from it while measuring spans.
     */
    lateinit var seatsAdapter: SeatsPickerAdapter
    /**
     * Created lazily on the first call to beginCountDown and cancelled in onDestroy.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Read from the fragment arguments on first access; requireArguments throws if the fragment
     * has no arguments, and getInt yields 0 when the key is absent.
     */
    private val orderId by lazy { requireArguments().getInt("orderId") }
    /**
     * The last status drawn; it starts as null so the first order emission always renders.
     */
    var currentState: Int? = null

    override fun initUI() {
        binding.btnUp.onClick {
            requireActivity().finish()
        }
        binding.btnMore.onClick {
            popupMenu()
        }
        binding.tvDetail.onClick {
            // Opens the order detail page by appending orderId to the details URL prefix.
            BrowserActivity.open(requireContext(), "${Constants.CONSUMER_DETAILS}$orderId", "")
        }
        // 顶部留出状态栏高度
        val lp = binding.toolbar.layoutParams as ConstraintLayout.LayoutParams
        // Pushes the toolbar down by the status bar height so it is not drawn underneath it.
        lp.topMargin = StatusBarUtils.getStatusBarHeight(requireActivity())
        binding.toolbar.layoutParams = lp

        bindData()
    }

    private fun popupMenu() {
        val popupMenu = PopupMenu(requireContext(), binding.btnMore)
        popupMenu.menuInflater.inflate(R.menu.menu_carpool_more, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.item_cancel -> {
                    val cancelDialog = CancelOrderDialog.newInstance(orderId)
                    cancelDialog.setOnCancelOrder {
                        // Only a confirmed cancellation marks the order locally with status -1; a
                        // false flag leaves the order unchanged.
                        if (it) {
                            viewModel.updateOrderStatus(-1)
                        }
                    }
                    cancelDialog.show(childFragmentManager, null)
                }
                R.id.item_service -> {
                    // Each tap starts a new query observed with the fragment's lifecycle and dials
                    // whatever number it delivers.
                    viewModel.queryServiceTel(orderId).observe(this, Observer {
                        makeDial(it)
                    })
                }
                else -> {

                }
            }
            // Returning true tells PopupMenu that the click was consumed.
            true
        }
        popupMenu.show()
    }

    private fun bindData() {
        // Registers for order push messages; onMessageReceived reacts to them.
        MessageManager.instance.addOrderListener(this)

        viewModel.updateSeatsInfo(orderId).observe(this, Observer {
            // Every emission rebuilds the adapter, the layout manager and the footer, so repeated
            // seat updates replace the previous list rather than appending to it.
            seatsAdapter = SeatsPickerAdapter(SeatsPickerAdapter.PickerMode.MODE_INDICATOR)
            binding.rvSeats.adapter = seatsAdapter
            // Six spans per row. With 5 seats, positions 0-1 take 3 spans each (two per row) and
            // later seats take 2 (three per row). With 7 seats, positions 0-3 take 3 each, filling
            // two rows. The footer spans the full row. Other seat counts take 2 spans per seat.
            binding.rvSeats.layoutManager = SeatLayoutManager(requireContext(), 6, it.size)
            val bind = FooterTextBinding.inflate(layoutInflater)
            bind.tvContent.setText(R.string.carpool_desc)
            seatsAdapter.setFooterView(bind.root)
            seatsAdapter.setList(it)
        })

        // Only triggers the fetch; the result arrives through the orderData observer below.
        viewModel.queryOrderDetail(orderId)
        viewModel.orderData.observe(this, Observer {
            // Emissions whose status matches the one already drawn are skipped entirely, so
            // changed fields such as the time or remark are not redrawn and the timer is not
            // restarted.
            if (currentState == it.status) return@Observer
            currentState = it.status
            val price = SpannableStringBuilder()
            with(price) {
                append("订金：")
                // prePayFee is divided by 100 for display, e.g. 1550 becomes "￥ 15.50"; the spans
                // colour it red, size it at 16dp and make it bold.
                append("￥ %.2f".format(it.prePayFee / 100.00f), ForegroundColorSpan(Color.RED), AbsoluteSizeSpan(16, true), StyleSpan(Typeface.BOLD))
            }
            binding.tvPrice.text = price

            when(currentState) {
                0 -> { // 等待指派司机
                    binding.tvTime.text = Date(it.pretime).formatPopular(resources)
                    binding.tvFrom.text = it.startLocation
                    binding.tvTo.text = it.endLocation

                    // A null or blank remark falls back to the placeholder text.
                    binding.tvRemark.text = it.remark.takeIf { !it.isNullOrBlank() }?: "无"
                    binding.tvTime.text = Date(it.pretime).formatPopular(resources)

                    binding.ivBackground.setImageResource(R.drawable.bg_gradient_blue)
                    binding.tvState.text = getString(R.string.driver_is_being_assigned)
                    binding.tvDesc.text = getString(R.string.hint_assign_driver)
                    binding.tvName.text = String.format(getString(R.string.who_carpool_group), it.userInfo?.nickName)
                    binding.tvType.text = it.carTypeName
                    // carTypeId 3 gets the small car icon; every other type gets the medium one.
                    binding.ivCar.load(if (it.carTypeId == 3) R.drawable.ic_car_small else R.drawable.ic_car_middle)

                    binding.rlPrice.visibility = View.GONE
                    binding.btnShare.visibility = View.VISIBLE
                    binding.btnMore.visibility = View.VISIBLE
                }
                -4 -> { // 等待支付
                    binding.tvTime.text = Date(it.pretime).formatPopular(resources)
                    binding.tvFrom.text = it.startLocation
                    binding.tvTo.text = it.endLocation

                    binding.tvRemark.text = it.remark.takeIf { !it.isNullOrBlank() }?: "无"

                    binding.ivBackground.setImageResource(R.drawable.bg_gradient_orange)
                    binding.tvState.text = getString(R.string.order_wait_pay)
                    binding.tvDesc.text = getString(R.string.hint_pay_in_time)
                    binding.tvName.text = String.format(getString(R.string.who_carpool_group), it.userInfo?.nickName)
                    binding.tvType.text = it.carTypeName
                    binding.ivCar.load(if (it.carTypeId == 3) R.drawable.ic_car_small else R.drawable.ic_car_middle)

                    // Waiting for payment is the only state that shows the price row, and it hides
                    // the share button.
                    binding.rlPrice.visibility = View.VISIBLE
                    binding.btnShare.visibility = View.GONE
                    binding.btnMore.visibility = View.VISIBLE

                    // A payment result of 0 moves the order to status 1 (carpooling); other values
                    // are ignored. The subscription lives as long as the fragment's lifecycle.
                    LiveEventBus.get("pay_result", Int::class.java).observe(this, Observer {
                        when(it) {
                            0 -> {
                                viewModel.updateOrderStatus(1)
                            }
                            else -> {

                            }
                        }
                    })

                    // Copied into a local value so the pay click handler keeps the fee from this
                    // emission.
                    val prePayFee = it.prePayFee
                    binding.llPay.onClick {
                        val pay = PaymentDialog.newInstance(orderId, prePayFee)
                        pay.show(childFragmentManager, null)
                    }
                    // remainingTime is in seconds, so 90 becomes 90000 ms for the timer.
                    beginCountDown(it.remainingTime * 1000L)
                }
                1 -> { // 拼车中
                    binding.tvTime.text = Date(it.pretime).formatPopular(resources)
                    binding.tvFrom.text = it.startLocation
                    binding.tvTo.text = it.endLocation

                    binding.tvRemark.text = it.remark.takeIf { !it.isNullOrBlank() }?: "无"

                    binding.ivBackground.setImageResource(R.drawable.bg_gradient_blue)
                    binding.tvState.text = getString(R.string.carpooling)
                    binding.tvDesc.text = getString(R.string.hint_start_off)
                    binding.tvName.text = String.format(getString(R.string.who_carpool_group), it.userInfo?.nickName)
                    binding.tvType.text = it.carTypeName
                    binding.ivCar.load(if (it.carTypeId == 3) R.drawable.ic_car_small else R.drawable.ic_car_middle)

                    binding.rlPrice.visibility = View.GONE
                    binding.btnShare.visibility = View.VISIBLE
                    binding.btnMore.visibility = View.VISIBLE
                }
                -1, -3 -> { // 订单取消
                    binding.tvTime.text = Date(it.pretime).formatPopular(resources)
                    binding.tvFrom.text = it.startLocation
                    binding.tvTo.text = it.endLocation

                    binding.tvRemark.text = it.remark.takeIf { !it.isNullOrBlank() }?: "无"

                    binding.ivBackground.setImageResource(R.drawable.bg_gradient_red)
                    binding.tvState.text = getString(R.string.order_cancelled)
                    binding.tvDesc.text = getString(R.string.hint_active_cancellation)
                    binding.tvName.text = String.format(getString(R.string.who_carpool_group), it.userInfo?.nickName)
                    binding.tvType.text = it.carTypeName
                    binding.ivCar.load(if (it.carTypeId == 3) R.drawable.ic_car_small else R.drawable.ic_car_middle)

                    binding.rlPrice.visibility = View.GONE
                    binding.btnShare.visibility = View.GONE
                    binding.btnMore.visibility = View.GONE
                }
                -2 -> { // 未支付订金 取消订单
                    binding.tvTime.text = Date(it.pretime).formatPopular(resources)
                    binding.tvFrom.text = it.startLocation
                    binding.tvTo.text = it.endLocation

                    binding.tvRemark.text = it.remark.takeIf { !it.isNullOrBlank() }?: "无"

                    binding.ivBackground.setImageResource(R.drawable.bg_gradient_red)
                    binding.tvState.text = getString(R.string.order_cancelled)
                    binding.tvDesc.text = getString(R.string.hint_carpool_unpay)
                    binding.tvName.text = String.format(getString(R.string.who_carpool_group), it.userInfo?.nickName)
                    binding.tvType.text = it.carTypeName
                    binding.ivCar.load(if (it.carTypeId == 3) R.drawable.ic_car_small else R.drawable.ic_car_middle)

                    binding.rlPrice.visibility = View.GONE
                    binding.btnShare.visibility = View.GONE
                    binding.btnMore.visibility = View.GONE
                }
                // Hands over to the trip page through the host activity; the cast throws
                // ClassCastException if the host is not a TripActivity.
                10 -> { // 切换到行程页面
                    (activity as TripActivity).showPage(0, orderId)
                }
            }

            // Re-bound on every rendered status change; it shares a mini-program page that carries
            // orderId, with a bundled image as the thumbnail.
            binding.btnShare.onClick {
                val path = "pages/index/index?orderId=$orderId"
                val bitmap = BitmapFactory.decodeResource(resources, R.drawable.img_invite_carpool)
                ShareManager.shareMiniProgram(path, "一起拼车吧", "", bitmap)
            }
        })
    }

    /**
     * The timer is built only on the first call; later calls restart that same timer with its
     * original duration. It updates the countdown label every second, and when it finishes it
     * re-queries the order so the screen picks up whatever status the server now reports.
     */
    fun beginCountDown(millisInFuture: Long) {
        if (countDownTimer == null)
            countDownTimer = object : CountDownTimer(millisInFuture, 1000) {
                override fun onFinish() {
                    viewModel.queryOrderDetail(orderId)
                }

                override fun onTick(millisUntilFinished: Long) {
                    binding.tvCountdown.text = millisUntilFinished.toTime()
                }
            }
        countDownTimer?.start()
    }

    /**
     * Declared inner so the span lookup can read the fragment's seatsAdapter.
     */
    inner class SeatLayoutManager(context: Context, spanCount: Int, seatsNum: Int) : GridLayoutManager(context, spanCount) {

        init {
            spanSizeLookup = object : SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Span sizes divide the 6 spans: a size of 3 is half a row and a size of 2 is
                    // a third. With 5 seats that gives rows of 3+3 and 2+2+2, and with 7 seats
                    // rows of 3+3, 3+3 and 2+2+2. The footer takes all of spanCount.
                    return when(seatsNum) {
                        5 -> {
                            return if (position in 0..1) {
                                3
                            } else {
                                if (position == seatsAdapter.footerViewPosition) {
                                    spanCount
                                } else {
                                    2
                                }
                            }
                        }
                        7 -> {
                            // Combines positions 0..3, so the first four seats each take half a
                            // row.
                            return if (position in 0..1 || position in 2..3) {
                                3
                            } else {
                                if (position == seatsAdapter.footerViewPosition) {
                                    spanCount
                                } else {
                                    2
                                }
                            }
                        }
                        else -> if (position == seatsAdapter.footerViewPosition) spanCount else 2
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops the timer's onFinish from querying the order after the fragment is
        // gone.
        countDownTimer?.cancel()
        // Unregistering keeps the manager from holding on to the destroyed fragment and from
        // delivering messages to it.
        MessageManager.instance.removeOrderListener(this)
        super.onDestroy()
    }

    /**
     * Any order message triggers a full re-query whatever its content; the status guard in the
     * orderData observer filters out results that change nothing.
     */
    override fun onMessageReceived(msg: Message) {
        viewModel.queryOrderDetail(orderId)
    }
}

/*
 * Shows one carpool order to the passenger and sets its two action buttons from the order status.
 * initUI registers the fragment for pushed order messages, reads the orderId argument and listens
 * for payment results before loading the order through the activity-scoped view model. Each
 * successful load fills the views, stores the order in orderInfo and calls updateButtonAction.
 * Pushes for this order reload it, a payment result of 0 sets status 1 locally, and the push
 * listener is removed in onDestroy.
 */
package com.synedex.passenger.ui.fragment

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.activityViewModels
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentHitchOrderBinding
import com.synedex.passenger.ui.dialog.CancelOrderDialog
import com.synedex.passenger.ui.dialog.EvaluateDialog
import com.synedex.passenger.ui.dialog.PaymentDialog
import com.synedex.passenger.viewmodel.HitchViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quabenix.common.formatMoneyString
import com.quabenix.common.formatPopular
import com.quabenix.common.makeDial
import com.quabenix.common.model.OrderInfo
import com.quabenix.socket.Message
import com.quabenix.socket.netty.MessageManager
import com.quabenix.socket.netty.OrderMessageListener
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.util.Date

/**
 * 拼车行程
 */
class HitchOrderFragment : BaseFragment<FragmentHitchOrderBinding>(), OrderMessageListener {

    /**
     * Scoped to the host activity, so this fragment shares the same HitchViewModel instance with
     * the activity and its other fragments.
     */
    private val viewModel: HitchViewModel by activityViewModels()

    /**
     * Assigned only when a detail load succeeds; the payment-result observer and the service menu
     * both read it.
     */
    lateinit var orderInfo: OrderInfo

    /**
     * Assigned only when an online-payment button is tapped; the payment-result observer dismisses
     * whichever dialog was created last.
     */
    private lateinit var paymentDialog: PaymentDialog

    override fun initUI() {
        setHasOptionsMenu(true)
        // Registered before the orderId check, so the fragment stays a listener until onDestroy
        // even when it returns early without an id.
        MessageManager.getInstance().addOrderListener(this)

        // A missing key gives the default -1, which stops setup; a null arguments bundle makes the
        // !! throw.
        val orderId = arguments?.getInt("orderId", -1)!!
        if (orderId == -1) return

        // Observed with the fragment itself as owner, not the view lifecycle owner used for the
        // detail load.
        LiveEventBus.get("pay_result", Int::class.javaObjectType).observe(this){
            if(it == 0){
                // Setting status 1 locally switches the buttons at once without another server
                // query.
                orderInfo.status = 1
                updateButtonAction(orderInfo)
                paymentDialog.dismiss()
            }
        }

        queryOrderDetail(orderId)
    }

    /**
     * Each call adds a new observer on the LiveData it gets back; a failed result (getOrNull gives
     * null) leaves the current views as they are.
     */
    private fun queryOrderDetail(orderId: Int) {
        val data = viewModel.queryOrderDetail(orderId)
        data.observe(viewLifecycleOwner) { result ->
            result.getOrNull()?.let { info ->
                orderInfo = info

                binding.tvName.text = info.carInfo?.carNumber
                binding.tvSeat.text = info.carInfo?.model ?: ""
                binding.tvStar.text = "5.0"

                // When the location is null only the city name is shown, for example "City" plus
                // "" gives "City".
                binding.tvFrom.text = "${info.startCityName}${info.startLocation ?: ""}"
                binding.tvTo.text = "${info.endCityName}${info.endLocation ?: ""}"
                // pretime is passed to Date(Long), so it is read as milliseconds since the epoch.
                binding.tvTime.text = Date(info.pretime).formatPopular(resources)
                binding.tvNum.text = "${info.passengerNum}人"
                binding.tvRemark.text = info.remark ?: "无备注"
                binding.tvPrice.text = "${info.totalFee.formatMoneyString()}元"

                // Any other carTypeId leaves whatever image the layout already shows.
                when(info.carTypeId){
                    3 -> binding.ivCar.setImageResource(R.drawable.ic_car_small)
                    4 -> binding.ivCar.setImageResource(R.drawable.ic_car_middle)
                }

                // Re-bound on every load; the !! throws at tap time if the order has no
                // driverInfo.
                binding.btnCall.onClick {
                    makeDial(info.driverInfo!!.phone)
                }
                updateButtonAction(info)
            }
        }
    }

    /**
     * Also called from the payment-result observer and the evaluation callbacks. A status that
     * matches no branch leaves the previous buttons in place. Example: after rating, status 70
     * leads here and the second button shows "已评价" with no click action.
     */
    fun updateButtonAction(order: OrderInfo) {
        println("HitchOrderFragment.updateButtonAction => ${order.status}")
        when (order.status) {
            -4 -> {
                // Statuses -4 and 2 both offer cancel and online payment; they differ only in
                // whether the driver layer or the hint is visible.
                binding.layerDriver.visibility = View.VISIBLE
                binding.tvHint.visibility = View.GONE

                binding.button1.text = "取消订单"
                binding.button1.onClick {
                    CancelOrderDialog.newInstance(order.id,true).apply {
                        setOnCancelOrder {
                            // The cancel dialog reports true on success, and only then is the host
                            // activity finished.
                            if (it) this@HitchOrderFragment.activity?.finish()
                        }
                    }.show(childFragmentManager,null)
                }
                binding.button2.text = "线上支付"
                binding.button2.onClick {
                    // A new dialog is made on each tap, replacing the field so the payment-result
                    // observer dismisses the latest one.
                    paymentDialog = PaymentDialog.newInstance(order.id,order.totalFee,1)
                    paymentDialog.show(childFragmentManager,null)
                }
            }
            2 -> {
                binding.layerDriver.visibility = View.GONE
                binding.tvHint.visibility = View.VISIBLE

                binding.button1.text = "取消订单"
                binding.button1.onClick {
                    CancelOrderDialog.newInstance(order.id,true).apply {
                        setOnCancelOrder {
                            if (it) this@HitchOrderFragment.activity?.finish()
                        }
                    }.show(childFragmentManager,null)
                }
                binding.button2.text = "线上支付"
                binding.button2.onClick {
                    paymentDialog = PaymentDialog.newInstance(order.id,order.totalFee,1)
                    paymentDialog.show(childFragmentManager,null)
                }
            }
            3 -> {
                binding.layerDriver.visibility = View.GONE
                binding.tvHint.visibility = View.VISIBLE

                binding.button1.text = "返回首页"
                binding.button1.onClick {
                    activity?.finish()
                }
                binding.button2.text = "行程中"
                binding.button2.onClick {
                    EvaluateDialog.newInstance(order.id) {
                        order.status = 70
                        updateButtonAction(order)
                    }.show(childFragmentManager,null)
                }
            }
            1 -> {
                binding.layerDriver.visibility = View.VISIBLE
                binding.tvHint.visibility = View.GONE

                binding.button1.text = "回到首页"
                binding.button1.onClick {
                    activity?.finish()
                }

                binding.button2.text = "行程中"
                // Clearing the listener removes any action set by an earlier status, so tapping
                // does nothing.
                binding.button2.setOnClickListener(null)
            }
            60 -> {
                binding.layerDriver.visibility = View.VISIBLE
                binding.tvHint.visibility = View.GONE

                binding.button1.text = "回到首页"
                binding.button1.onClick {
                    activity?.finish()
                }

                binding.button2.text = "评价司机"
                binding.button2.onClick {
                    EvaluateDialog.newInstance(order.id) {
                        // Mutates this order object; after a load it is the same object held in
                        // orderInfo.
                        order.status = 70
                        updateButtonAction(order)
                    }.show(childFragmentManager,null)
                }
            }
            70 -> {
                binding.layerDriver.visibility = View.VISIBLE
                binding.tvHint.visibility = View.GONE

                binding.button1.text = "回到首页"
                binding.button1.onClick {
                    activity?.finish()
                }

                binding.button2.text = "已评价"
                binding.button2.setOnClickListener(null)
            }
            -1 , -3 ->{
                binding.layerDriver.visibility = View.GONE
                binding.tvHint.visibility = View.GONE

                // No branch sets the buttons visible again, so they stay hidden for this view.
                binding.button1.visibility = View.GONE
                binding.button2.visibility = View.GONE
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_service -> if (::orderInfo.isInitialized) {
                // Taps before the order has loaded do nothing. Each tap adds a new observer.
                viewModel.queryServiceTel(orderInfo.id).observe(viewLifecycleOwner) {
                    // A null phone number is skipped without dialling.
                    if (it != null) makeDial(it)
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        // Returning true marks the menu tap as handled.
        return true
    }

    override fun onMessageReceived(msg: Message?) {
        // Only pushes for the order shown here refresh the page.
        if ((msg?.event == 2 || msg?.event == 1) && msg?.body?.orderId == arguments?.getInt("orderId")) {
            // The !! is reached only after the pushed orderId has matched the argument value, so
            // it is non-null at that point.
            queryOrderDetail(msg.body?.orderId!!)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first removes items already in the menu, so the hitch-order menu is not added
        // on top of them.
        menu.clear()
        inflater.inflate(R.menu.menu_order_hitch, menu)
    }

    override fun onDestroy() {
        // Pairs with the registration in initUI; without it MessageManager would keep calling a
        // destroyed fragment.
        MessageManager.getInstance().removeOrderListener(this)
        super.onDestroy()
    }

}

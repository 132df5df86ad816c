/*
 * Shows an order's fare in a bottom dialog, offers the passenger's usable coupons and starts
 * payment through Alipay, PayPal via Braintree, or WeChat. initContentView fills the price and
 * loads coupons, and the picker stores the chosen coupon in couponsInfo and redraws the reduced
 * price. On confirm, a chosen coupon is first redeemed with the server, and payment runs only
 * after that succeeds. payment branches on the checked radio button, and the Alipay and PayPal
 * paths post a "pay_result" event of 0 or 1. Amounts are integers in hundredths and are divided by
 * 100 for display.
 */
package com.synedex.passenger.ui.dialog

import android.graphics.Color
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.alipay.sdk.app.PayTask
import com.braintreepayments.api.BraintreeFragment
import com.braintreepayments.api.PayPal
import com.braintreepayments.api.interfaces.BraintreeCancelListener
import com.braintreepayments.api.interfaces.BraintreeErrorListener
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener
import com.braintreepayments.api.models.PayPalRequest
import com.braintreepayments.api.models.PaymentMethodNonce
import com.synedex.passenger.NetworkService
import com.synedex.passenger.PassengerApp
import com.synedex.passenger.R
import com.synedex.passenger.ui.activity.BrowserActivity
import com.quabenix.common.Constants
import com.quabenix.common.isNotNullAndEmpty
import com.quabenix.common.model.CouponsInfo
import com.quabenix.common.sendEvent
import com.quabenix.common.toast
import com.paypal.android.sdk.onetouch.core.PayPalOneTouchCore
import com.tencent.mm.opensdk.modelpay.PayReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick

class PaymentDialog : BaseBottomDialogFragment() {

	/**
	 * Read lazily from the arguments set by newInstance, so the key must match there; without
	 * arguments the first access throws.
	 */
	private val orderId by lazy { arguments?.getInt("curr_order_id")!! }

	/**
	 * Whole hundredths, e.g. 1250 displays as 12.50.
	 */
	private val price by lazy { arguments?.getInt("price")!! }

	override var isShowConfirmButton = true

	override val title: String by lazy { getString(R.string.pay_the_fare) }

	/**
	 * Stays null until the picker returns a position; it decides whether confirm redeems a coupon
	 * first and how much PayPal charges.
	 */
	private var couponsInfo: CouponsInfo? = null

	override fun bindContentView() = R.layout.dialog_payment

	override fun initContentView(view: View) {
		// The show_money string is formatted with the price and then parsed as HTML, so markup
		// inside that resource is rendered.
		requireView().findViewById<TextView>(R.id.tv_price).text =
			Html.fromHtml(
				getString(R.string.show_money).format(price / 100f)
			)
		requireView().findViewById<TextView>(R.id.tv_detail).onClick {
			BrowserActivity.open(requireContext(),
				Constants.CONSUMER_DETAILS + orderId, " ")
		}
		// The coupon request runs on the IO dispatcher, and the view updates below resume on the
		// main thread.
		lifecycleScope.launch {
			// A failed request leaves the coupon row as it is.
			val couponsList = runCatching { withContext(Dispatchers.IO) { NetworkService.api.queryAvailableCoupons(orderId) } }.getOrElse { return@launch }.data
			//无可用券
			if (couponsList.isNullOrEmpty()){
				requireView().findViewById<TextView>(R.id.tv_coupon).run {
					setTextColor(ContextCompat.getColor(requireContext(), R.color.color333333))
					text = getString(R.string.no_coupons_available)
				}
				return@launch
			}

			requireView().findViewById<TextView>(R.id.tv_coupon).run {
				setTextColor(Color.parseColor("#FF9E39"))
				hint = getString(R.string.available_coupons).format(couponsList.size)
			}

			requireView().findViewById<TextView>(R.id.tv_coupon).onClick {
				// A negative position means nothing was picked, and any earlier choice and price
				// stay as they were.
				CouponsPicker.newInstance(couponsList) {pos ->
					if (pos < 0)return@newInstance

					couponsInfo = couponsList[pos]
					couponsInfo?.let {
						requireView().findViewById<TextView>(R.id.tv_coupon).text =
							"%s(抵%.2f元)".format(it.ticketTitle, it.jianMoney / 100f)

						// With price 1250 and jianMoney 200 this gives 12.5 - 2.0 = 10.5.
						val finalPrice = price/100f - it.jianMoney / 100f
						requireView().findViewById<TextView>(R.id.tv_price).text =
							Html.fromHtml(
								getString(R.string.show_money).format(finalPrice)
							)
					}
				}.show(childFragmentManager, null)
			}
		}
	}

	/**
	 * 使用代金券
	 */
	private fun useCoupon(couponId: Int, orderId: Int) = lifecycleScope.launch {
		// Only a response code of 0 moves on to payment; any other code shows the server message
		// if there is one, and the dialog stays open.
		val response = NetworkService.api.useCoupon(couponId, orderId)
		if (response.code == 0) payment() else response.msg?.let { toast(it) }
	}

	/**
	 * 使用代金券或去支付
	 */
	override fun onConfirmButtonClick() {
		// let returns the launched Job, which is never null, so payment is skipped here when a
		// coupon is set and is started later by useCoupon.
		couponsInfo?.let {
			useCoupon(it.id, orderId)
		} ?: payment()
	}

	private fun postNonceToServer(orderId: Int, nonce: String){
		// The loading dialog and this dialog are both closed on the UI thread only after the
		// result event has been posted.
		val loading by lazy {
			LoadingDialog.newInstance(getString(R.string.check_pay_result))
		}
		loading.show(childFragmentManager, null)

		doAsync {
			val response = runCatching { NetworkService.api.postNonceToServer(orderId, nonce).execute() }.getOrNull()

			// pay_result 0 is posted only when the server accepted the nonce (code 0), 1 otherwise.
			sendEvent("pay_result", if (response?.body()?.code == 0) 0 else 1)

			requireActivity().runOnUiThread {
				loading.dismiss()
				dismiss()
			}
		}
	}

	/**
	 * 去支付
	 */
	private fun payment(){
		val loading by lazy {
			LoadingDialog.newInstance("调起支付中,请稍候")
		}

		// If no radio button is checked, none of the branches runs and nothing happens.
		val checkedId = requireView().findViewById<RadioGroup>(R.id.rg_pay).checkedRadioButtonId
		if (checkedId == R.id.rb_alipay) {//支付宝支付

			val activity = requireActivity()
			// payV2 blocks, so it runs off the main thread. The activity is captured beforehand
			// because the dialog is dismissed right away and does not wait for the result.
			doAsync {
				NetworkService.api.payByAliV2(orderId).execute().body()?.data?.let {
					val payTask = PayTask(activity)
					val map = payTask.payV2(it, true)

					Log.e("TAG", "payment: ${map["resultStatus"]}")

					Log.e("TAG", "payment: ${map.toString()}")

					Log.e("TAG", "payment: $map")

					activity.runOnUiThread {
						// Only the status "9000" counts as success (event 0); every other status
						// posts 1.
						if (map["resultStatus"] != "9000") {
							sendEvent("pay_result", 1)
						} else {
							sendEvent("pay_result", 0)
						}
					}
				}
			}
			dismiss()
		} else if (checkedId == R.id.rb_paypal) {//PayPal
			loading.show(childFragmentManager, null)
			doAsync {
				val paymentResponse = NetworkService.api.payByPaypal(orderId).execute()
				// The dialogs, the payment fragment and the request belong on the main thread.
				requireActivity().runOnUiThread {
					loading.dismiss()
					paymentResponse.body()?.data?.let {paypalTerminal ->
						if (paypalTerminal.token.isNotNullAndEmpty()) {
							// The Braintree fragment is built from the token the server returned,
							// and each of the three listeners removes itself when it fires.
							val fragment = BraintreeFragment.newInstance(requireActivity() as AppCompatActivity, paypalTerminal.token)

							fragment.addListener(object : PaymentMethodNonceCreatedListener{
								override fun onPaymentMethodNonceCreated(paymentMethodNonce: PaymentMethodNonce) {
									val nonce = paymentMethodNonce.nonce

									postNonceToServer(orderId, nonce)
									fragment.removeListener(this)
								}
							})

							fragment.addListener(object : BraintreeCancelListener{
								override fun onCancel(requestCode: Int) {
									fragment.removeListener(this)
									dismiss()
								}
							})

							fragment.addListener(object: BraintreeErrorListener{
								override fun onError(error: Exception?) {
									println("PaymentDialog.onError" + error?.message)
									fragment.removeListener(this)
									dismiss()
								}

							})
							PayPalOneTouchCore.useHardcodedConfig(requireContext(), true)
							// The price after the chosen coupon, e.g. 1250 less 200 becomes "10.50".
							val amount = String.format("%.2f", (price - (couponsInfo?.jianMoney ?: 0)) / 100f)
							// Starts a one-time sale in HKD. The nonce listener above then passes
							// the result to postNonceToServer.
							PayPal.requestOneTimePayment(fragment, PayPalRequest(amount)
								.currencyCode("HKD").intent(PayPalRequest.INTENT_SALE))

						}
					}
				}
			}
		} else if (checkedId == R.id.rb_wechat) {
			loading.show(childFragmentManager, null)
			doAsync {
				// Each PayReq field is copied from the server's signed response before it is
				// handed to wxApi. This dialog is dismissed without waiting for the result.
				val response = NetworkService.api.payByWechatV2(orderId).execute().body()?.data!!
				val req = PayReq()
				req.appId = response.appid
				req.partnerId = response.partnerid
				req.prepayId = response.prepayid
				req.nonceStr = response.noncestr
				req.timeStamp = response.timestamp
				req.packageValue = response.packageX
				req.sign = response.sign
				PassengerApp.wxApi.sendReq(req)
							}
			dismiss()
		}

	}

	companion object {

		/**
		 * 普通订单
		 */
		const val ORDER_TYPE_NORMAL = 0

		/**
		 * 包车订单
		 */
		const val ORDER_TYPE_CHARTERED = 1

		/**
		 * Packs the values under the keys that orderId and price read lazily.
		 */
		fun newInstance(orderId: Int, price: Int, type: Int = ORDER_TYPE_NORMAL) =
			PaymentDialog().apply {
				arguments = bundleOf(
					"curr_order_id" to orderId,
					"price" to price,
					"type" to type
				)
			}
	}


}

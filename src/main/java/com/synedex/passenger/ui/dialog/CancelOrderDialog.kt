/*
 * A bottom dialog that loads the cancel reasons from the server, shows them in a list and cancels
 * one order with the checked reason. newInstance stores the order id and the intercity flag in the
 * arguments, which the yes button reads when tapped. The yes button is enabled and given its click
 * handler only after the reasons load successfully. The result of the cancel request is reported
 * to the callback set through setOnCancelOrder.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.ui.adapter.CancelReasonsAdapter
import com.quabenix.common.model.request.ReasonReq
import com.quabenix.common.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.anko.sdk27.coroutines.onClick

class CancelOrderDialog : BaseBottomDialogFragment() {

    companion object {
        fun newInstance(currOrderId: Int, isIntercityOrder: Boolean = false): CancelOrderDialog {
            return CancelOrderDialog().apply {
                arguments = bundleOf(
                    "curr_order_id" to currOrderId,
                    "type_cancel_order" to isIntercityOrder
                )
            }
        }
    }

    override var isShowConfirmButton: Boolean = false
    override fun bindContentView(): Int = R.layout.dialog_cancel_order

    /**
     * The base confirm button is turned off above, so this hook does nothing.
     */
    override fun onConfirmButtonClick() {

    }

    override val title: String by lazy {
        getString(R.string.cancel_order)
    }

    override fun initContentView(view: View) {
        // The request runs on the IO dispatcher and the list is filled back on the main thread. If
        // the response fails, nothing is shown and the yes button gets no handler.
        lifecycleScope.launchWhenCreated {
            val response = withContext(Dispatchers.IO) {
                NetworkService.api.queryAllCancelReasons("1")
            }
            if (response.isSuccess()) {
                val adapter = CancelReasonsAdapter()
                requireView().findViewById<RecyclerView>(R.id.rv_reasons).apply {
                    this.adapter = adapter
                }
                adapter.setList(response.data)

                requireView().findViewById<Button>(R.id.btn_yes).apply {
                    isEnabled = true
                    onClick {
                        // The id falls back to -1 when the argument is missing.
                        val currOrderId = requireArguments().getInt("curr_order_id", -1)
                        // The reason is null when no reason is checked, and it is passed on as is.
                        cancelOrder(
                                currOrderId,
                                adapter.checkedReason?.info,
                                requireArguments().getBoolean("type_cancel_order"))
                    }
                }

            }
        }
        requireView().findViewById<Button>(R.id.btn_no).onClick {
            dismiss()
        }
    }

    /**
     * The default no-op lets cancelOrder run before any listener is registered.
     */
    private var onCancelOrder: (Boolean) -> Unit = { }

    fun setOnCancelOrder(onCancelOrder: (Boolean) -> Unit) {
        this.onCancelOrder = onCancelOrder
    }

    /**
     * The intercity flag chooses the endpoint. On success the callback gets true and the dialog
     * closes. On failure the server message, if any, is toasted, the callback gets false and the
     * dialog stays open.
     */
    private suspend fun cancelOrder(orderId: Int, reason: String?, type: Boolean) {
        val req = ReasonReq(reason, orderId)
        val response = withContext(Dispatchers.IO) {
            if (type) NetworkService.api.cancelIntercityOrder(req) else NetworkService.api.cancelOrder(req)
        }
        if (response.isSuccess()) {
            onCancelOrder(true)
            dismiss()
        } else {
            response.msg?.let { toast(it) }
            onCancelOrder(false)
        }
    }
}

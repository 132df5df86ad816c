/*
 * Wires one order's live view. bind registers for the view lifecycle and for order messages, sets
 * up the fixed buttons, then queries the order detail. Each detail that arrives with a new status
 * redraws the order panel, and the first one also places the start and end markers. A socket
 * message or a successful payment event only queries the detail again. The view lifecycle drives
 * the map's resume, pause and destroy, and the message listener is removed on destroy.
 */
package com.synedex.passenger.ui.fragment

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.MarkerOptions
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quabenix.common.model.OrderInfo
import com.quabenix.map.toLatLng
import com.quabenix.socket.Message
import com.quabenix.socket.netty.MessageManager
import com.quabenix.socket.netty.OrderMessageListener
import com.synedex.passenger.ui.activity.SecurityActivity
import com.synedex.passenger.ui.dialog.EvaluateDialog
import com.synedex.passenger.ui.dialog.PaymentDialog
import com.synedex.passenger.ui.widget.OrderInfoContainer
import com.synedex.passenger.viewmodel.TravelViewModel

/**
 * The live-trip page shared by NaviFragment (page 0) and VoiceFragment (page 3), whose layouts
 * hold the same views. Created in initUI; it lives as long as the fragment's view.
 */
internal class TripPage(
    private val fragment: BaseFragment<*>,
    private val mapView: TextureMapView,
    private val orderView: OrderInfoContainer,
    private val btnPay: View
) : OrderMessageListener, LifecycleEventObserver {

    private val viewModel by fragment.activityViewModels<TravelViewModel>()

    /**
     * Read from the hosting fragment's arguments; it is 0 if the key is absent.
     */
    private val orderId = fragment.requireArguments().getInt("orderId")

    /**
     * Starts as null so the first order always draws; repeats of a status are dropped.
     */
    private var currentState: Int? = null

    fun bind(btnBack: View, btnLocation: View, tvSafety: View, llNotice: View) {
        val owner = fragment.viewLifecycleOwner
        // bind must run once the view exists, since viewLifecycleOwner is read here; the
        // ON_DESTROY handler undoes the listener registration.
        owner.lifecycle.addObserver(this)
        MessageManager.instance.addOrderListener(this)

        btnBack.setOnClickListener { fragment.requireActivity().finish() }
        tvSafety.setOnClickListener {
            SecurityActivity.open(fragment.requireContext(), SecurityActivity.TYPE_POLICE)
        }
        btnLocation.setOnClickListener {
            fragment.shareViewModel.myLocation.value?.let {
                mapView.map.animateCamera(CameraUpdateFactory.newLatLng(it.latLonPoint.toLatLng()))
            }
        }
        // No notice source exists, so the notice bar stays hidden.
        llNotice.isVisible = false
        btnPay.isVisible = false

        LiveEventBus.get("pay_result", Int::class.java).observe(owner) {
            // Only a result of 0 queries the detail again; other results leave the page as it is.
            if (it == 0) viewModel.queryOrderDetail(orderId)
        }
        viewModel.orderData.observe(owner) { info ->
            if (info == null || info.status == currentState) return@observe
            // The markers and the camera move happen once, on the first status drawn.
            if (currentState == null) showPoints(info)
            currentState = info.status
            showOrder(info)
        }
        viewModel.queryOrderDetail(orderId)
    }

    private fun showPoints(info: OrderInfo) {
        listOfNotNull(info.startPoint, info.endPoint).forEach {
            mapView.map.addMarker(MarkerOptions().position(it.toLatLng()))
        }
        info.startPoint?.let { mapView.map.animateCamera(CameraUpdateFactory.newLatLng(it.toLatLng())) }
    }

    /**
     * Status codes: cancelled < 0 except -4, 0/1/-4 waiting, 10 driver assigned, 11..49 in trip,
     * 50 waiting for payment, 60 to rate, 70 finished.
     */
    private fun showOrder(info: OrderInfo) {
        val status = info.status ?: return
        // Shown only at status 50; any other status hides it again.
        btnPay.isVisible = status == 50
        when {
            // Branches are tried in order. Only -1 to -3 pick the cancel group, and anything
            // unmatched, such as 30, falls to the travel group.
            status == -1 || status == -2 || status == -3 -> orderView.showCancelGroup(info)
            status == -4 || status == 0 || status == 1 -> orderView.showWaitDispatchGroup(info)
            status == 10 -> orderView.showWaitDepartureGroup(info)
            status == 50 -> {
                orderView.showWaitPayGroup(info)
                // The listener is set each time status 50 is drawn, using that detail's totalFee.
                btnPay.setOnClickListener {
                    PaymentDialog.newInstance(orderId, info.totalFee).show(fragment.childFragmentManager, null)
                }
            }
            status == 60 -> orderView.showCommentGroup(info) {
                // A finished rating queries the detail again, so the status can move past 60.
                EvaluateDialog.newInstance(info.id) { viewModel.queryOrderDetail(orderId) }
                    .show(fragment.childFragmentManager, null)
            }
            status >= 70 -> orderView.showFinishGroup(info)
            else -> orderView.showTravelGroup(info)
        }
    }

    override fun onMessageReceived(msg: Message) {
        viewModel.queryOrderDetail(orderId)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> mapView.onResume()
            Lifecycle.Event.ON_PAUSE -> mapView.onPause()
            Lifecycle.Event.ON_DESTROY -> {
                MessageManager.instance.removeOrderListener(this)
                mapView.onDestroy()
            }
            else -> {}
        }
    }
}

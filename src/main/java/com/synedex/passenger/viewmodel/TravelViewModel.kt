package com.synedex.passenger.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.synedex.passenger.NetworkService
import com.synedex.passenger.ext.httpLiveData
import com.synedex.passenger.ext.launch
import com.synedex.passenger.ext.updateValue
import com.quabenix.common.model.OrderInfo
import com.quabenix.common.model.request.ModifyItineraryOptions
import com.quabenix.common.model.request.OrderParams

/**
 * Shared by TripActivity and its pages and dialogs (activityViewModels).
 */
class TravelViewModel(application: Application) : BaseViewModel(application) {

    val orderData = MutableLiveData<OrderInfo>()

    /**
     * A failed request leaves orderData as it is.
     */
    fun queryOrderDetail(orderId: Int) {
        launch({
            val response = NetworkService.api.queryOrderDetail(orderId)
            if (response.isSuccess()) orderData.value = response.data
        })
    }

    /**
     * Local change only, e.g. after a cancel or a payment, until the next fetch.
     */
    fun updateOrderStatus(status: Int) = orderData.updateValue { this.status = status }

    fun queryServiceTel(orderId: Int) = httpLiveData({ NetworkService.api.queryServiceTel(orderId) })

    fun updateSeatsInfo(orderId: Int) = httpLiveData({ NetworkService.api.querySeatsInfo(orderId) })

    fun modifyItinerary(options: ModifyItineraryOptions) = httpLiveData({ NetworkService.api.modifyItinerary(options) })

    fun queryIntercityPrice(params: OrderParams) = httpLiveData({ NetworkService.api.queryIntercityPrice(params) })
}

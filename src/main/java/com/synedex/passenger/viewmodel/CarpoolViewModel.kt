package com.synedex.passenger.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import com.synedex.passenger.NetworkService
import com.synedex.passenger.ext.httpLiveData
import com.quabenix.common.model.OrderInfo
import com.quabenix.common.model.PriceModel
import com.quabenix.common.model.Seat
import com.quabenix.common.model.request.OrderParams
import com.quabenix.common.toast

/**
 * 拼车: open carpools on a route, the seats of one, and its price. Start, end and go
 * time are the ones MainViewModel shares through PreOrder.
 */
class CarpoolViewModel(application: Application) : MainViewModel(application) {

    private val onError: (Int, String?) -> Unit = { _, msg ->
        if (msg != null) getApplication<Application>().toast(msg)
    }

    fun queryCarpoolList(startPoint: String, endPoint: String): LiveData<MutableList<OrderInfo>> =
        httpLiveData(service = { NetworkService.api.queryCarpoolList(startPoint, endPoint) }, onError = onError)

    fun querySeatsInfo(orderId: Int): LiveData<List<Seat>> =
        httpLiveData(service = { NetworkService.api.querySeatsInfo(orderId) }, onError = onError)

    fun queryCarpoolPrice(params: OrderParams): LiveData<PriceModel> =
        httpLiveData(service = { NetworkService.api.queryCarpoolPrice(params) }, onError = onError)
}

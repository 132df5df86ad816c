/*
 * Exposes passenger hitch and carpool requests to the UI as LiveData, each method wrapping one
 * NetworkService.api call. The list query and order creation pass errors to an onError that toasts
 * the message. The join and detail queries return State-wrapped results for callers to inspect.
 */
package com.synedex.passenger.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import com.synedex.passenger.NetworkService
import com.synedex.passenger.domain.HitchOrderModel
import com.synedex.passenger.domain.JoinHitchOrderParams
import com.synedex.passenger.domain.SimpleOrderModel
import com.synedex.passenger.ext.httpLiveData
import com.quabenix.common.model.OrderInfo
import com.quabenix.common.model.request.OrderParams
import com.quabenix.common.toast
import com.quabenix.http.State
import com.quabenix.http.stateLiveData

class HitchViewModel(application: Application) : MainViewModel(application) {

    /**
     * The search values go to the API unchanged; a null error message produces no toast.
     */
    fun queryHitchList(
        startId: Int,
        endId: Int,
        startTime: Long,
        carType: Int
    ): LiveData<List<HitchOrderModel>> = httpLiveData(service = {
        NetworkService.api.queryHitchList(startId, endId, startTime, carType)
    },onError ={ _,msg ->
        if(msg != null)getApplication<Application>().toast(msg)
    })

    /**
     * Sends the body to the intercity-order endpoint and toasts on error like the list query.
     */
    fun createCarpoolOrder(body: OrderParams): LiveData<SimpleOrderModel> =
        httpLiveData(service = { NetworkService.api.createIntercityOrder(body) },onError ={_,msg ->
            if(msg != null)getApplication<Application>().toast(msg)
        })

    /**
     * Failures reach the caller only through the State value, with no toast.
     */
    fun joinHitchOrder(params: JoinHitchOrderParams): LiveData<State<SimpleOrderModel>> =
        stateLiveData(service = { NetworkService.api.joinHitchOrder(params) })

    fun queryOrderDetail(orderId: Int): LiveData<State<OrderInfo>> =
        stateLiveData(service = { NetworkService.api.queryOrderDetail(orderId) })
}

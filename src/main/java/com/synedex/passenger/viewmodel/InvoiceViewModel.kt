/*
 * Holds the invoice screen's state. Each of the three query methods fetches a list through
 * NetworkService.api inside launch. A successful response's data is posted to that method's own
 * LiveData. A failed response's msg, or a thrown error's message, is shown as a toast.
 * requestInvoice instead returns a fresh state LiveData built by stateLiveData on each call.
 */
package com.synedex.passenger.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.synedex.passenger.NetworkService
import com.synedex.passenger.domain.InvoiceParams
import com.synedex.passenger.ext.launch
import com.quabenix.common.model.OrderInfo
import com.quabenix.common.toast
import com.quabenix.http.State
import com.quabenix.http.stateLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InvoiceViewModel(app: Application) : BaseViewModel(app) {
    /**
     * Nullable, so a successful response whose data is null posts null to observers.
     */
    val invoiceOrderData = MutableLiveData<List<OrderInfo>?>()
    val invoiceHistoryData = MutableLiveData<List<InvoiceParams>?>()
    val invoiceTripData = MutableLiveData<List<OrderInfo>?>()

    fun queryInvoiceOrders() {

        launch({
            val response = NetworkService.api.queryInvoiceOrders()
            if (response.isSuccess()){
                invoiceOrderData.postValue(response.data)
            }else{
                // postValue works from any thread, but the toast is shown from the main
                // dispatcher.
                withContext(Dispatchers.Main){
                    response.msg?.let { getApplication<Application>().toast(it) }
                }
            }
        }, {
            // Second lambda receives the caught error; when its message is null, nothing is shown.
            it.message?.let { getApplication<Application>().toast(it) }
        })

    }

    fun requestInvoice(params: InvoiceParams): LiveData<State<Any?>> {
        return stateLiveData {
            NetworkService.api.requestInvoice(params)
        }
    }

    fun queryInvoiceHistory() {

        launch({
            val response = NetworkService.api.queryInvoiceHistory()
            if (response.isSuccess()){
                invoiceHistoryData.postValue(response.data)
            }else{
                withContext(Dispatchers.Main){
                    response.msg?.let { getApplication<Application>().toast(it) }
                }
            }
        }, {
            it.message?.let { getApplication<Application>().toast(it) }
        })

    }

    fun queryInvoiceTrip(id: Int) {

        launch({
            val response = NetworkService.api.queryInvoiceTrip(id)
            if (response.isSuccess()){
                invoiceTripData.postValue(response.data)
            }else{
                withContext(Dispatchers.Main){
                    response.msg?.let { getApplication<Application>().toast(it) }
                }
            }
        }, {
            it.message?.let { getApplication<Application>().toast(it) }
        })

    }

    fun removeCheckedOrders() {
        // Sets value directly, so this must run on the main thread. It keeps only unchecked
        // orders: three orders with one checked leave two. A null list stays null.
        invoiceOrderData.value = invoiceOrderData.value?.filter { !it.isChecked }?.toMutableList()
    }
}

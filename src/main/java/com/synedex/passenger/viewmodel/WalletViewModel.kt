/*
 * Exposes coupon and fund-record queries as LiveData. Available coupons are fetched in a coroutine
 * on the IO dispatcher and written into a new holder, while the other two queries return the API's
 * own LiveData unchanged.
 */
package com.synedex.passenger.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.synedex.passenger.NetworkService
import com.synedex.passenger.base.ApiResponse
import com.synedex.passenger.domain.FundModel
import com.synedex.passenger.ext.launch
import com.quabenix.common.model.CouponsInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WalletViewModel : ViewModel() {
    /**
     * Each call creates a new holder, and id may be null and is passed to the API as is.
     */
    fun queryAvailableCoupons(id: Int?): LiveData<List<CouponsInfo>> = MutableLiveData<List<CouponsInfo>>().also { data ->
        launch({
            withContext(Dispatchers.IO) {
                NetworkService.api.queryAvailableCoupons(id)
            }.also {
                data.value = it.data
            }
        })
    }

    fun queryMyCoupons(): LiveData<ApiResponse<List<CouponsInfo>>> = NetworkService.api.queryMyCoupons()

    fun getFundRecordList(): LiveData<ApiResponse<List<FundModel>>> = NetworkService.api.queryFundRecords()
}

package com.synedex.passenger.viewmodel.repository

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeAddress
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RouteSearch
import com.quabenix.common.model.LocationParam
import com.quabenix.common.model.UserParam
import com.quabenix.common.model.request.CharteredOrderParam
import com.quabenix.common.model.request.CharteredPriceParam
import com.quabenix.common.model.request.OrderParam
import com.quabenix.common.model.request.OrderParams
import com.synedex.passenger.ApiService
import com.synedex.passenger.NetworkService
import com.synedex.passenger.PassengerApp
import com.synedex.passenger.base.ApiResponse
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.domain.RealAuthParams
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Server requests and map searches behind MainViewModel. The *Request methods that return Deferred
 * start at once on IO; await() gives the response or throws the request's error.
 */
class MapRepository {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private fun <T> deferred(block: suspend ApiService.() -> ApiResponse<T>): Deferred<ApiResponse<T>> =
        scope.async { NetworkService.api.block() }

    // ---- map searches (blocking; call them off the main thread)

    fun queryLocationInfo(app: Application, target: LatLonPoint): RegeocodeAddress =
        GeocodeSearch(app).getFromLocation(RegeocodeQuery(target, 1000f, "autonavi"))

    fun queryRoutePlan(app: Application, start: LatLonPoint, end: LatLonPoint): DriveRouteResult =
        // Mode 0: the default single driving route.
        RouteSearch(app).calculateDriveRoute(
            RouteSearch.DriveRouteQuery(RouteSearch.FromAndTo(start, end), 0, null, null, "")
        )

    suspend fun queryRoutePlanRequest(start: LatLonPoint, end: LatLonPoint): DriveRouteResult =
        withContext(Dispatchers.IO) { queryRoutePlan(PassengerApp.instance, start, end) }

    /**
     * Reverse-geocodes target and sets the place into result; the first nearby POI names it, else
     * the formatted address, else "当前位置". Call on the main thread.
     */
    suspend fun queryLocationInfoRequest(target: LatLonPoint, result: MutableLiveData<PoiInfo>) {
        val address = withContext(Dispatchers.IO) { queryLocationInfo(PassengerApp.instance, target) }
        result.value = if (address.pois.isNotEmpty()) {
            PoiInfo(
                address.province,
                address.city,
                address.district,
                address.pois[0].title,
                address.pois[0].adName,
                target,
                address.cityCode,
                address.adCode
            )
        } else {
            PoiInfo(
                address.province,
                address.city,
                address.district,
                if (address.formatAddress.isNullOrEmpty()) "当前位置" else address.formatAddress,
                address.formatAddress,
                target,
                address.cityCode,
                address.adCode
            )
        }
    }

    // ---- cities and car types

    suspend fun intercityCitiesOfStartResult() = NetworkService.api.queryIntercityCitiesOfStart(1)

    suspend fun deliveryCitiesOfStartResult() = NetworkService.api.queryIntercityCitiesOfStart(2)

    suspend fun hitchCitiesOfStartResult() = NetworkService.api.queryHitchCitiesOfStart()

    suspend fun intercityCitiesOfEndRequest2(startPoint: String, startCityCode: String, adCode: String) =
        NetworkService.api.queryCitiesOfEnd(startPoint, startCityCode, adCode)

    suspend fun hitchCitiesOfEndRequest(startId: Int?, startPoint: String) =
        NetworkService.api.queryHitchCitiesOfEnd(startId, startPoint)

    suspend fun intercityCarTypesOfRouteRequest(
        startPoint: String, endPoint: String, startCityCode: String, endCityCode: String,
        startAdCode: String, endAdCode: String, type: Int
    ) = NetworkService.api.queryCarTypesOfRoute(
        startPoint, endPoint, startCityCode, endCityCode, startAdCode, endAdCode, type
    )

    suspend fun hitchCarTypesOfRouteRequest(startId: Int, endId: Int) =
        NetworkService.api.queryHitchPrice(startId, endId)

    fun expressCarTypesRequest() = deferred { queryCarTypesOfDelivery() }

    fun carTypesOfCharteredRequest() = deferred { queryCarTypesOfChartered() }

    suspend fun queryStartPosition(id: Int) = NetworkService.api.querySubPosition(id)

    suspend fun queryEndPosition(id: Int) = NetworkService.api.querySubPosition(id)

    // ---- prices

    suspend fun queryExpressPriceRequetst2(cityCode: String, start: String, end: String) =
        NetworkService.api.queryExpressPrice(cityCode, start, end)

    suspend fun queryTaxiPriceRequest2(cityCode: String, start: String, end: String) =
        NetworkService.api.queryTaxiPrice(cityCode, start, end)

    fun queryDeliveryPriceRequest(body: OrderParam) = deferred { queryDeliveryPrice(body) }

    fun queryCharteredPriceRequest(body: CharteredPriceParam) = deferred { queryCharteredPrice(body) }

    // ---- orders

    fun createIntercityOrderRequest(request: OrderParams) = deferred { createIntercityOrder(request) }

    fun createCharteredOrderRequest(param: CharteredOrderParam) = deferred { createCharteredOrder(param) }

    fun createExpressOrderRequest(params: OrderParam) = deferred { createExpressOrder(params) }

    fun createTaxiOrderRequest(params: OrderParam) = deferred { createTaxiOrder(params) }

    // ---- home and user

    fun queryActivityRequest() = deferred { queryActivity() }

    fun appMenuRequest(adCode: String?) = deferred { appMenu(adCode) }

    fun queryServiceTelRequest() = deferred { queryServiceTel() }

    fun queryServiceTelByIdRequest(id: Int) = deferred { queryServiceTel(id) }

    fun queryUserInfo(accessToken: String) = deferred { searchUserInfo(accessToken) }

    suspend fun loopPeripheralVehiclesRequest(city: String, point: String) =
        NetworkService.api.queryPeripheralVehicles(city, point)

    suspend fun uploadMyLocationRequest(latitude: Double, longitude: Double) =
        NetworkService.api.uploadMyLocation(LocationParam(latitude, longitude))

    suspend fun saveUserInfoRequest(param: UserParam) = NetworkService.api.saveUserInfo(param)

    suspend fun realNameAuth(idCard: String, realName: String) =
        NetworkService.api.realNameAuth(RealAuthParams(idCard, realName))
}

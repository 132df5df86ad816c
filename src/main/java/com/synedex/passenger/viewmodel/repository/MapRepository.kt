/*
 * Gathers the network calls and map searches used by the main screens, in three kinds. Suspend
 * functions call NetworkService.api directly in the caller's coroutine. Functions built on
 * deferred() return a Deferred that is already running on this object's own IO scope. The two map
 * searches block the calling thread. Nothing here cancels the scope, so a started Deferred request
 * keeps running even after its caller no longer waits for it.
 */
package com.synedex.passenger.viewmodel.repository

import android.app.Application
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
import com.synedex.passenger.base.ApiResponse
import com.synedex.passenger.domain.RealAuthParams
import com.synedex.passenger.util.Business
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async

/**
 * Server requests and map searches behind MainViewModel. The *Request methods that return Deferred
 * start at once on IO; await() gives the response or throws the request's error.
 */
class MapRepository {

    /**
     * SupervisorJob keeps one failed request from cancelling the scope and the others with it; the
     * error stays in its own Deferred until awaited.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Runs block with NetworkService.api as receiver, so the lambdas below name ApiService methods
     * directly; for example deferred { queryActivity() } calls NetworkService.api.queryActivity().
     */
    private fun <T> deferred(block: suspend ApiService.() -> ApiResponse<T>): Deferred<ApiResponse<T>> =
        scope.async { NetworkService.api.block() }

    // ---- map searches (blocking; call them off the main thread)

    fun queryLocationInfo(app: Application, target: LatLonPoint): RegeocodeAddress =
        GeocodeSearch(app).getFromLocation(RegeocodeQuery(target, 1000f, "autonavi"))

    /**
     * Passes no waypoints and no avoid areas (both null) and an empty avoid-road string.
     */
    fun queryRoutePlan(app: Application, start: LatLonPoint, end: LatLonPoint): DriveRouteResult =
        // Mode 0: the default single driving route.
        RouteSearch(app).calculateDriveRoute(
            RouteSearch.DriveRouteQuery(RouteSearch.FromAndTo(start, end), 0, null, null, "")
        )

    // ---- cities and car types

    suspend fun intercityCitiesOfStartResult() = NetworkService.api.queryIntercityCitiesOfStart(Business.INTERCITY)

    /**
     * Same endpoint as the intercity query above; only the business type passed tells them apart.
     */
    suspend fun deliveryCitiesOfStartResult() = NetworkService.api.queryIntercityCitiesOfStart(Business.DELIVERY)

    suspend fun hitchCitiesOfStartResult() = NetworkService.api.queryHitchCitiesOfStart()

    suspend fun intercityCarTypesOfRouteRequest(
        startPoint: String, endPoint: String, startCityCode: String, endCityCode: String,
        startAdCode: String, endAdCode: String, type: Int
    ) = NetworkService.api.queryCarTypesOfRoute(
        startPoint, endPoint, startCityCode, endCityCode, startAdCode, endAdCode, type
    )

    /**
     * Car types for a hitch route come from the hitch price endpoint, keyed by start and end ids.
     */
    suspend fun hitchCarTypesOfRouteRequest(startId: Int, endId: Int) =
        NetworkService.api.queryHitchPrice(startId, endId)

    fun expressCarTypesRequest() = deferred { queryCarTypesOfDelivery() }

    fun carTypesOfCharteredRequest() = deferred { queryCarTypesOfChartered() }

    // ---- prices

    fun queryDeliveryPriceRequest(body: OrderParam) = deferred { queryDeliveryPrice(body) }

    fun queryCharteredPriceRequest(body: CharteredPriceParam) = deferred { queryCharteredPrice(body) }

    // ---- orders

    fun createIntercityOrderRequest(request: OrderParams) = deferred { createIntercityOrder(request) }

    fun createCharteredOrderRequest(param: CharteredOrderParam) = deferred { createCharteredOrder(param) }

    /**
     * Express and taxi orders share the OrderParam type but go to separate endpoints.
     */
    fun createExpressOrderRequest(params: OrderParam) = deferred { createExpressOrder(params) }

    fun createTaxiOrderRequest(params: OrderParam) = deferred { createTaxiOrder(params) }

    // ---- home and user

    fun queryActivityRequest() = deferred { queryActivity() }

    fun appMenuRequest(adCode: String?) = deferred { appMenu(adCode) }

    fun queryServiceTelRequest() = deferred { queryServiceTel() }

    /**
     * Same endpoint name as the one above, here given the id.
     */
    fun queryServiceTelByIdRequest(id: Int) = deferred { queryServiceTel(id) }

    /**
     * Named like a query but, like the *Request methods, returns a running Deferred.
     */
    fun queryUserInfo(accessToken: String) = deferred { searchUserInfo(accessToken) }

    suspend fun uploadMyLocationRequest(latitude: Double, longitude: Double) =
        NetworkService.api.uploadMyLocation(LocationParam(latitude, longitude))

    suspend fun saveUserInfoRequest(param: UserParam) = NetworkService.api.saveUserInfo(param)

    suspend fun realNameAuth(idCard: String, realName: String) =
        NetworkService.api.realNameAuth(RealAuthParams(idCard, realName))
}

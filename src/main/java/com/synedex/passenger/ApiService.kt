/*
 * Declares the server calls as a Retrofit interface grouped by feature. NetworkService builds it,
 * adds the Authorization header when a token is cached, and installs Gson and the LiveData
 * adapter. Suspend methods return the parsed ApiResponse directly and, as Retrofit does, throw on
 * network errors or a non-2xx HTTP status. Call methods must be enqueued or executed by the
 * caller, and their callbacks run on the main thread. LiveData methods deliver through the
 * adapter. Retrofit leaves a query parameter out of the URL when its value is null.
 */
package com.synedex.passenger

import androidx.lifecycle.LiveData
import com.quabenix.common.model.ActivityModel
import com.quabenix.common.model.AppMenuModel
import com.quabenix.common.model.CancelReason
import com.quabenix.common.model.CarType
import com.quabenix.common.model.CarTypeModel
import com.quabenix.common.model.CharteredPriceModel
import com.quabenix.common.model.CommentModel
import com.quabenix.common.model.CouponsInfo
import com.quabenix.common.model.DriverPoint
import com.quabenix.common.model.EvaluateLabelModel
import com.quabenix.common.model.ExpressPriceModel
import com.quabenix.common.model.FeedbackParam
import com.quabenix.common.model.InviteModel
import com.quabenix.common.model.LocationParam
import com.quabenix.common.model.OrderInfo
import com.quabenix.common.model.PasswordParams
import com.quabenix.common.model.PaypalTerminal
import com.quabenix.common.model.PriceModel
import com.quabenix.common.model.Remark
import com.quabenix.common.model.RouteCity
import com.quabenix.common.model.Seat
import com.quabenix.common.model.Token
import com.quabenix.common.model.UserInfo
import com.quabenix.common.model.UserParam
import com.quabenix.common.model.UserValidateModel
import com.quabenix.common.model.WechatPayModel
import com.quabenix.common.model.request.CharteredOrderParam
import com.quabenix.common.model.request.CharteredPriceParam
import com.quabenix.common.model.request.LoginParam
import com.quabenix.common.model.request.ModifyItineraryOptions
import com.quabenix.common.model.request.OrderParam
import com.quabenix.common.model.request.OrderParams
import com.quabenix.common.model.request.ReasonReq
import com.synedex.passenger.base.ApiResponse
import com.synedex.passenger.domain.FundModel
import com.synedex.passenger.domain.HitchOrderModel
import com.synedex.passenger.domain.InvoiceParams
import com.synedex.passenger.domain.JoinHitchOrderParams
import com.synedex.passenger.domain.RealAuthParams
import com.synedex.passenger.domain.SimpleOrderModel
import com.synedex.passenger.domain.SubPositionModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The app server's endpoints: POST api/<method>, scalars as query parameters, objects as JSON body.
 * Points are "lat,lng", money in cents, times in milliseconds.
 */
interface ApiService {

    // ---- account

    @POST("api/getVerifyCode")
    suspend fun getVerifyCode(@Query("phone") phone: String, @Query("isChina") isChina: Int): ApiResponse<Any>

    /**
     * Takes the same phone and isChina pair as getVerifyCode, but its data is a UserValidateModel.
     */
    @POST("api/verifyUserInvalid")
    suspend fun verifyUserInvalid(@Query("phone") phone: String, @Query("isChina") isChina: Int): ApiResponse<UserValidateModel>

    /**
     * Posts the whole LoginParam as JSON, and data holds the Token when code is 0.
     */
    @POST("api/verifyUser")
    suspend fun verifyUser(@Body param: LoginParam): ApiResponse<Token>

    /**
     * Checks a code for a phone. Unlike getVerifyCode, no isChina is sent, and data is an Int.
     */
    @POST("api/validateCode")
    suspend fun validateCode(@Query("phone") phone: String, @Query("code") code: String): ApiResponse<Int>

    @POST("api/editPassword")
    suspend fun editPassword(@Body param: PasswordParams): ApiResponse<Any>

    /**
     * Passes the token explicitly as a query parameter, on top of any Authorization header the
     * interceptor adds.
     */
    @POST("api/searchUserInfo")
    suspend fun searchUserInfo(@Query("accessToken") accessToken: String): ApiResponse<UserInfo>

    /**
     * data is null when no account is bound to this WeChat unionId.
     */
    @POST("api/checkBindInfo")
    suspend fun checkBindInfo(@Query("unionId") unionId: String): ApiResponse<UserInfo>

    /**
     * The type argument is declared Any?, so Kotlin callers treat data as nullable here and in the
     * other write calls typed the same way.
     */
    @POST("api/saveUserInfo")
    suspend fun saveUserInfo(@Body param: UserParam): ApiResponse<Any?>

    @POST("api/realNameAuth")
    suspend fun realNameAuth(@Body params: RealAuthParams): ApiResponse<Any?>

    @POST("api/submitFeedback")
    suspend fun submitFeedback(@Body param: FeedbackParam?): ApiResponse<Any>

    // ---- home

    @POST("api/appMenu")
    suspend fun appMenu(@Query("adCode") adCode: String?): ApiResponse<List<AppMenuModel>>

    @POST("api/queryActivity")
    suspend fun queryActivity(): ApiResponse<List<ActivityModel>>

    /**
     * URL of the page to show after the location upload, or null.
     */
    @POST("api/queryActiveMessage")
    suspend fun queryActiveMessage(): ApiResponse<String?>

    @POST("api/uploadMyLocation")
    suspend fun uploadMyLocation(@Body param: LocationParam): ApiResponse<Any?>

    /**
     * type defaults to null and is then omitted from the query, so callers may leave it out. city
     * and point are always sent.
     */
    @POST("api/queryPeripheralVehicles")
    suspend fun queryPeripheralVehicles(@Query("city") city: String, @Query("point") point: String, @Query("type") type: Int? = null): ApiResponse<List<DriverPoint>>

    @POST("api/queryServiceTel")
    suspend fun queryServiceTel(): ApiResponse<String>

    /**
     * Overload of the same endpoint that adds orderId. The zero-argument form sends no query
     * parameter at all.
     */
    @POST("api/queryServiceTel")
    suspend fun queryServiceTel(@Query("orderId") orderId: Int): ApiResponse<String>

    @POST("api/queryAllRemarks")
    suspend fun queryAllRemarks(): ApiResponse<List<Remark>>

    /**
     * Takes the id as a query parameter. data is left as Any, so Gson turns whatever JSON the
     * server sends into maps, lists or primitives.
     */
    @POST("api/getCoupons")
    suspend fun getCoupons(@Query("id") id: Int): ApiResponse<Any>

    @POST("api/queryInviteInfo")
    suspend fun queryInviteInfo(): ApiResponse<InviteModel>

    // ---- express and taxi

    @POST("api/queryExpressPrice")
    suspend fun queryExpressPrice(@Query("cityCode") cityCode: String, @Query("start") start: String, @Query("end") end: String): ApiResponse<List<ExpressPriceModel>>

    /**
     * Takes the same query parameters and returns the same ExpressPriceModel list as
     * queryExpressPrice, on the taxi endpoint.
     */
    @POST("api/queryTaxiPrice")
    suspend fun queryTaxiPrice(@Query("cityCode") cityCode: String, @Query("start") start: String, @Query("end") end: String): ApiResponse<List<ExpressPriceModel>>

    @POST("api/createExpressOrder")
    suspend fun createExpressOrder(@Body params: OrderParam): ApiResponse<OrderInfo>

    /**
     * Shares the OrderParam body and OrderInfo result with createExpressOrder; only the path
     * differs.
     */
    @POST("api/createTaxiOrder")
    suspend fun createTaxiOrder(@Body params: OrderParam): ApiResponse<OrderInfo>

    // ---- intercity and carpool

    /**
     * type 1: intercity start cities, 2: delivery start cities.
     */
    @POST("api/queryIntercityCitiesOfStart")
    suspend fun queryIntercityCitiesOfStart(@Query("type") type: Int): ApiResponse<List<RouteCity>>

    @POST("api/queryCitiesOfEnd")
    suspend fun queryCitiesOfEnd(@Query("startPoint") startPoint: String, @Query("startCityCode") startCityCode: String, @Query("adCode") adCode: String): ApiResponse<List<RouteCity>>

    /**
     * All seven parameters are non-null, so every one is always sent. Start and end each need a
     * point, a city code and an ad code.
     */
    @POST("api/queryCarTypesOfRoute")
    suspend fun queryCarTypesOfRoute(
        @Query("startPoint") startPoint: String,
        @Query("endPoint") endPoint: String,
        @Query("startCityCode") startCityCode: String,
        @Query("endCityCode") endCityCode: String,
        @Query("startAdCode") startAdCode: String,
        @Query("endAdCode") endAdCode: String,
        @Query("type") type: Int
    ): ApiResponse<List<CarTypeModel>>

    /**
     * Unlike the express and taxi creators, this answers with a SimpleOrderModel rather than a
     * full OrderInfo.
     */
    @POST("api/createIntercityOrder")
    suspend fun createIntercityOrder(@Body body: OrderParams): ApiResponse<SimpleOrderModel>

    /**
     * Takes the same OrderParams body as createIntercityOrder, so a price can be quoted from the
     * object later used to place the order.
     */
    @POST("api/queryIntercityPrice")
    suspend fun queryIntercityPrice(@Body params: OrderParams): ApiResponse<PriceModel>

    /**
     * Open carpool orders from startPoint to endPoint that can still be joined.
     */
    @POST("api/queryCarpoolList")
    suspend fun queryCarpoolList(@Query("startPoint") startPoint: String, @Query("endPoint") endPoint: String): ApiResponse<MutableList<OrderInfo>>

    /**
     * Carpool price split into basePrice and beyondFee.
     */
    @POST("api/queryCarpoolPrice")
    suspend fun queryCarpoolPrice(@Body params: OrderParams): ApiResponse<PriceModel>

    /**
     * Returns the seat list for one existing order, keyed by its id.
     */
    @POST("api/querySeatsInfo")
    suspend fun querySeatsInfo(@Query("orderId") orderId: Int): ApiResponse<List<Seat>>

    @POST("api/querySubPosition")
    suspend fun querySubPosition(@Query("id") id: Int): ApiResponse<List<SubPositionModel>>

    // ---- chartered

    @POST("api/queryCarTypesOfChartered")
    suspend fun queryCarTypesOfChartered(): ApiResponse<List<CarTypeModel>>

    /**
     * Quotes from a CharteredPriceParam. createCharteredOrder takes a separate
     * CharteredOrderParam.
     */
    @POST("api/queryCharteredPrice")
    suspend fun queryCharteredPrice(@Body body: CharteredPriceParam): ApiResponse<CharteredPriceModel>

    @POST("api/createCharteredOrder")
    suspend fun createCharteredOrder(@Body param: CharteredOrderParam): ApiResponse<OrderInfo>

    // ---- hitch

    @POST("api/queryHitchCitiesOfStart")
    suspend fun queryHitchCitiesOfStart(): ApiResponse<List<RouteCity>>

    /**
     * startId may be null and is then dropped from the query. startPoint is always sent.
     */
    @POST("api/queryHitchCitiesOfEnd")
    suspend fun queryHitchCitiesOfEnd(@Query("startId") startId: Int?, @Query("startPoint") startPoint: String): ApiResponse<List<RouteCity>>

    /**
     * Both ids are required here, unlike queryHitchCitiesOfEnd. data is a CarTypeModel list.
     */
    @POST("api/queryHitchPrice")
    suspend fun queryHitchPrice(@Query("startId") startId: Int, @Query("endId") endId: Int): ApiResponse<List<CarTypeModel>>

    /**
     * startTime is a Long, so a millisecond time fits without truncation. carType is sent
     * alongside the two route ids.
     */
    @POST("api/queryHitchList")
    suspend fun queryHitchList(@Query("startId") startId: Int, @Query("endId") endId: Int, @Query("startTime") startTime: Long, @Query("carType") carType: Int): ApiResponse<List<HitchOrderModel>>

    /**
     * Returns a SimpleOrderModel, like createIntercityOrder.
     */
    @POST("api/joinHitchOrder")
    suspend fun joinHitchOrder(@Body params: JoinHitchOrderParams): ApiResponse<SimpleOrderModel>

    // ---- delivery

    @POST("api/queryCarTypesOfDelivery")
    suspend fun queryCarTypesOfDelivery(): ApiResponse<List<CarType>>

    /**
     * Quotes from the same OrderParam type that createDeliveryOrder posts.
     */
    @POST("api/queryDeliveryPrice")
    suspend fun queryDeliveryPrice(@Body body: OrderParam): ApiResponse<PriceModel>

    /**
     * Not suspend: the adapter NetworkService installs turns this call into LiveData, so the
     * result is observed rather than awaited.
     */
    @POST("api/createDeliveryOrder")
    fun createDeliveryOrder(@Body request: OrderParam): LiveData<ApiResponse<OrderInfo>>

    // ---- orders and trip

    @POST("api/queryUnfinishedOrders")
    fun queryUnfinishedOrders(): Call<ApiResponse<List<OrderInfo>>>

    /**
     * Returns a Retrofit Call like queryUnfinishedOrders. Nothing is sent until the caller
     * enqueues or executes it, and one Call can run only once.
     */
    @POST("api/queryFinishedOrders")
    fun queryFinishedOrders(): Call<ApiResponse<List<OrderInfo>>>

    @POST("api/queryOrderDetail")
    suspend fun queryOrderDetail(@Query("orderId") orderId: Int): ApiResponse<OrderInfo>

    @POST("api/modifyItinerary")
    suspend fun modifyItinerary(@Body options: ModifyItineraryOptions): ApiResponse<Any?>

    /**
     * type "1": reasons for cancelling a passenger order.
     */
    @POST("api/queryAllCancelReasons")
    suspend fun queryAllCancelReasons(@Query("type") type: String): ApiResponse<List<CancelReason>>

    @POST("api/cancelOrder")
    suspend fun cancelOrder(@Body req: ReasonReq): ApiResponse<Any?>

    /**
     * Sends the same ReasonReq body as cancelOrder, to the intercity endpoint.
     */
    @POST("api/cancelIntercityOrder")
    suspend fun cancelIntercityOrder(@Body req: ReasonReq): ApiResponse<Any?>

    @POST("api/queryEvaluateLabels")
    suspend fun queryEvaluateLabels(): ApiResponse<List<EvaluateLabelModel>>

    @POST("api/submitComment")
    suspend fun submitComment(@Body model: CommentModel): ApiResponse<Any?>

    // ---- payment

    @POST("api/queryAvailableCoupons")
    suspend fun queryAvailableCoupons(@Query("orderId") orderId: Int?): ApiResponse<List<CouponsInfo>>

    /**
     * Unlike queryAvailableCoupons, whose orderId may be null and is then omitted, both ids here
     * are always sent.
     */
    @POST("api/useCoupon")
    suspend fun useCoupon(@Query("couponId") couponId: Int, @Query("orderId") orderId: Int): ApiResponse<Any?>

    /**
     * Signed Alipay order string.
     */
    @POST("api/payByAliV2")
    fun payByAliV2(@Query("orderId") orderId: Int): Call<ApiResponse<String>>

    /**
     * Like payByAliV2 this is a Call, so the caller starts it and receives the WechatPayModel on
     * the main thread.
     */
    @POST("api/payByWechatV2")
    fun payByWechatV2(@Query("orderId") orderId: Int): Call<ApiResponse<WechatPayModel>>

    @POST("api/payByPaypal")
    fun payByPaypal(@Query("orderId") orderId: Int): Call<ApiResponse<PaypalTerminal>>

    /**
     * Sends the nonce as a query string next to orderId, with no body.
     */
    @POST("api/postNonceToServer")
    fun postNonceToServer(@Query("orderId") orderId: Int, @Query("nonce") nonce: String): Call<ApiResponse<Any?>>

    // ---- wallet and invoice

    @POST("api/queryMyCoupons")
    fun queryMyCoupons(): LiveData<ApiResponse<List<CouponsInfo>>>

    /**
     * Returned as LiveData like queryMyCoupons, so it is observed instead of awaited.
     */
    @POST("api/queryFundRecords")
    fun queryFundRecords(): LiveData<ApiResponse<List<FundModel>>>

    @POST("api/queryInvoiceOrders")
    suspend fun queryInvoiceOrders(): ApiResponse<List<OrderInfo>>

    @POST("api/requestInvoice")
    suspend fun requestInvoice(@Body params: InvoiceParams): ApiResponse<Any?>

    /**
     * History comes back as InvoiceParams, the same type requestInvoice sends as its body.
     */
    @POST("api/queryInvoiceHistory")
    suspend fun queryInvoiceHistory(): ApiResponse<List<InvoiceParams>>

    @POST("api/queryInvoiceTrip")
    suspend fun queryInvoiceTrip(@Query("id") id: Int): ApiResponse<List<OrderInfo>>
}

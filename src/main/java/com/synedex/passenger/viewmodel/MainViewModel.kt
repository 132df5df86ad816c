/*
 * Holds the map and ordering state for the passenger screens: the start and end places chosen for
 * shared, intercity and hitch rides, route-city lists, nearby vehicles, prices and orders, each
 * exposed as LiveData. Place selections are stored as PoiInfo values, and most read-only
 * properties below derive city codes, ad codes, names or coordinates from them, returning null
 * until a place is set. Map lookups (POI search, reverse geocoding) use AMap's async search
 * classes and publish into shared LiveData. Server calls go through mapRepository or
 * NetworkService, either in launched coroutines that write into LiveData or through httpLiveData,
 * which returns a LiveData per call. Route, price and vehicle requests keep their Job, so a new
 * request cancels the previous one, and the vehicle poll is also stopped in onCleared.
 */
package com.synedex.passenger.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.amap.api.services.route.DriveRouteResult
import com.synedex.passenger.NetworkService
import com.synedex.passenger.base.ApiResponse
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.domain.SubPositionModel
import com.synedex.passenger.ext.httpLiveData
import com.synedex.passenger.ext.launch
import com.synedex.passenger.livedata.PreOrder
import com.synedex.passenger.viewmodel.repository.MapRepository
// The extension files hold the bodies that publish into this view model's LiveData; they are
// imported under other names, as the members of the same name would shadow them.
import com.synedex.passenger.viewmodel.loopPeripheralVehicles as loopPeripheralVehiclesRequest
import com.synedex.passenger.viewmodel.queryEndPosition as queryEndPositionRequest
import com.synedex.passenger.viewmodel.queryExpressPrice as queryExpressPriceRequest
import com.synedex.passenger.viewmodel.queryHitchCitiesOfEnd as hitchCitiesOfEndRequest
import com.synedex.passenger.viewmodel.queryIntercityCitiesOfEnd as intercityCitiesOfEndRequest
import com.synedex.passenger.viewmodel.queryStartPosition as queryStartPositionRequest
import com.synedex.passenger.viewmodel.queryTaxiPrice as queryTaxiPriceRequest
import com.quabenix.common.model.CarType
import com.quabenix.common.model.CarTypeModel
import com.quabenix.common.model.CharteredPriceModel
import com.quabenix.common.model.DriverPoint
import com.quabenix.common.model.ExpressPriceModel
import com.quabenix.common.model.FeedbackParam
import com.quabenix.common.model.OrderInfo
import com.quabenix.common.model.RouteCity
import com.quabenix.common.model.UserParam
import com.quabenix.common.model.request.CharteredOrderParam
import com.quabenix.common.model.request.CharteredPriceParam
import com.quabenix.common.model.request.OrderParam
import com.quabenix.common.model.request.OrderParams
import com.quabenix.common.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.debug
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Open so it can be subclassed; its state lives as long as the view model, which outlasts
 * configuration changes of the screens observing it.
 */
open class MainViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Declared before carTypes, so it is already set when that property, initialized later in
     * declaration order, is created.
     */
    internal val mapRepository = MapRepository()

    /**
     * cityPoiData and nearPoiData take the latest results of queryCityPoi and queryNearPoi; lazy
     * delays creating each LiveData until its first access.
     */
    val cityPoiData by lazy { MutableLiveData<PoiResult>() }

    val nearPoiData by lazy { MutableLiveData<PoiResult>() }

    /**
     * Filled by queryAddInfo; it is set to null when the reverse geocode brings back no address or
     * no POI list.
     */
    val reGeocodeResult by lazy { MutableLiveData<PoiInfo>() }

    /**
     * Route-city lists from the server; the get() companions read the current value, which is null
     * before the first successful query.
     */
    val intercityStartCitiesData = MutableLiveData<List<RouteCity>>()

    val intercityStartCities get() = intercityStartCitiesData.value

    val intercityEndCitiesData = MutableLiveData<List<RouteCity>>()

    val intercityEndCities get() = intercityEndCitiesData.value

    val hitchStartCitiesData = MutableLiveData<List<RouteCity>>()

    val hitchEndCitiesData = MutableLiveData<List<RouteCity>>()

    /* 获取拼车首页出发地数据 */
    val hitchStartCities get() = hitchStartCitiesData.value

    /* 获取拼车首页目的地数据 */
    val hitchEndCities get() = hitchEndCitiesData.value

    /**
     * Set by queryDeliveryCitiesOfStart; unlike the other city lists, it has no read-only accessor
     * here.
     */
    val deliveryStartCitiesData = MutableLiveData<List<RouteCity>>()


    /**
     * 下单界面和实时叫车界面的出发地poi
     */
    val sharedStartPoi by lazy { MutableLiveData<PoiInfo>() }

    /**
     * 下单界面和实时叫车界面的目的地poi
     */
    val sharedEndPoi by lazy { MutableLiveData<PoiInfo>() }

    /**
     * 跨城拼车首页的出发地poi
     */
    val intercityStartPoi = PreOrder.startPoi

    /**
     * 跨城拼车首页的目的地poi
     */
    val intercityEndPoi = PreOrder.endPoi

    /**
     * 拼车首页的目的地poi
     */
    val hitchEndPoi by lazy { MutableLiveData<PoiInfo>() }


    /**
     * 获取出发城市编码
     */

    fun getIntercityStartCityCode(): String? {
        // intercityStartPoi is the same LiveData object as PreOrder.startPoi, so this code
        // reflects writes made anywhere through PreOrder; it is null until a start place is set.
        if (intercityStartPoi.value == null) return null
        return intercityStartPoi.value!!.cityCode
    }

    /**
     * 获取跨城拼车目的城市编码
     */
    val intercityEndCityCode: String? get() {
        if (intercityEndPoi.value == null) return null
        return intercityEndPoi.value!!.cityCode
    }

    /**
     * 获取跨城拼车首页目的地行政编码
     */
    val intercityEndAdCode: String? get() {
        if (intercityEndPoi.value == null) return null
        return intercityEndPoi.value!!.adCode
    }

   /**
    * 获取拼车首页目的地城市编码
    */
    val hitchEndCityCode: String? get() {
        // hitchEndPoi belongs to this view model, unlike the intercity POIs, which are held by
        // PreOrder.
        if (hitchEndPoi.value == null) return null
        return hitchEndPoi.value!!.cityCode
    }

    /**
     * 获取拼车首页目的地行政编码
     */
    fun getHitchEndAdCode(): String? {
        if (hitchEndPoi.value == null) return null
        return hitchEndPoi.value!!.adCode
    }

    /**
     * 获取跨城拼车出发地行政编码
     */
    fun getIntercityStartAdCode() : String? {
        if(intercityStartPoi.value == null) return null
        return intercityStartPoi.value!!.adCode
    }

    /**
     * Coordinates of the shared start POI, the same POI that sharedStartName, sharedStartCity and
     * the shared start codes read.
     */
    val sharedStartPoint: LatLonPoint? get() {
        if(sharedStartPoi.value != null) {
            return sharedStartPoi.value!!.latLonPoint
        }
        return null
    }

    fun getIntercityStartPoint() : LatLonPoint? {
        if(intercityStartPoi.value!=null) {
            return intercityStartPoi.value!!.latLonPoint
        }
        return null
    }

    /**
     * Passing null clears the start, after which sharedStartPoint, sharedStartName and the shared
     * start codes all read null.
     */
    fun updateSharedStartPoi(poiInfo: PoiInfo?) {
        sharedStartPoi.value = poiInfo
    }

    /**
     * goTime and the remarks below live on PreOrder rather than in this view model, so they are
     * shared with whatever else uses PreOrder.
     */
    val goTime: Long? get() = PreOrder.goTime.value

    /**
     * Uses value assignment, so, like the other update methods, it must be called on the main
     * thread.
     */
    fun updateGoTime(time: Long) {
        PreOrder.goTime.value = time
    }

    /**
     * Joins the titles of checked remarks with '|'. For remarks A (checked), B (unchecked) and C
     * (checked), the builder holds "A|C|" and removeSuffix drops the last bar, giving "A|C". A
     * null or empty list gives null; a list with nothing checked gives an empty string.
     */
    val remark get() = PreOrder.remarks.run {
        if (value == null || value!!.isEmpty()) null else {
            val builder = StringBuilder()
            for (remark in value!!) {
                if (remark.isChecked) {
                    builder.append("${remark.title}|")
                }
            }
            builder.removeSuffix("|").toString()
        }

    }

    /**
     * 获取共享拼车上车点名称
     */
    val sharedStartName: String? get() {
        if (sharedStartPoi.value != null) {
            return sharedStartPoi.value!!.title
        }
        return null
    }

    /**
     * 获取跨城拼车起点名称
     */

    fun getIntercityStartName(): String? {
        if(intercityStartPoi.value != null) {
            return intercityStartPoi.value!!.title
        }
        return null
    }

    /**
     * Writes sharedEndPoi, the end POI read by expressEndPoint, expressEndName and the other
     * express getters; null clears it.
     */
    fun updateExpressEndPoi(poi: PoiInfo?) {
        sharedEndPoi.value = poi
    }

    /**
     * Writes through to PreOrder.endPoi, since intercityEndPoi is that same LiveData.
     */
    fun updateIntercityEndPoi(poi: PoiInfo?) {
        intercityEndPoi.value = poi
    }

    /**
     * 更新拼车首页目的地
     */
    fun updateHitchEndPoi(poi: PoiInfo?) {
        hitchEndPoi.value = poi
    }


    val expressEndPoint: LatLonPoint? get() {
        return sharedEndPoi.value?.latLonPoint
    }

    val intercityEndPoint: LatLonPoint? get() {
        return intercityEndPoi.value?.latLonPoint
    }

    val sharedStartCity: String? get() {
        return sharedStartPoi.value?.city
    }

    val sharedStartCityCode: String? get() {
        return sharedStartPoi.value?.cityCode
    }

    fun getExpressEndCityCode(): String? {
        return sharedEndPoi.value?.cityCode
    }

    val sharedStartAdCode: String? get() {
        return sharedStartPoi.value?.adCode
    }

    fun getExpressEndAdCode(): String? {
        return sharedEndPoi.value?.adCode
    }

    val expressEndCity: String? get() {
        return sharedEndPoi.value?.city
    }

    val expressEndName: String? get() {
        return sharedEndPoi.value?.title
    }

    /**
     * 获取跨城目的地名称
     */
    val intercityEndName: String? get() {
        return intercityEndPoi.value?.title
    }

    val hitchEndName : String? get() {
        return hitchEndPoi.value?.title
    }

    /**
     * Cancels any running route job first, so only the latest planning request keeps running, then
     * hands a fresh LiveData to the three-argument queryRoutePlan overload. Each call returns a
     * new LiveData, so callers must observe the one they get back.
     */
    fun queryRoutePlan(start: LatLonPoint, end: LatLonPoint): LiveData<DriveRouteResult> {
        cancelRoutePlanJob()
        val result = MutableLiveData<DriveRouteResult>()
        routePlanJob = launch({
            queryRoutePlan(start, end, result)
        })
        return result
    }

    private var routePlanJob:Job? = null

    /**
     * Public so callers can stop route planning themselves; a null or already finished job is left
     * alone.
     */
    fun cancelRoutePlanJob() {
        routePlanJob?.run {
            if (isActive) {
                cancel()
            }
        }
    }

    /**
     * Keyword search in cityCode that returns up to 20 items per page, with sub-POIs and full
     * details. When cityLimit is true, results stay inside that city. Every call builds a new
     * PoiSearch, and all of them publish into cityPoiData in the order they finish.
     */
    fun queryCityPoi(cityCode: String, keyword:String, category:String, cityLimit: Boolean) {
        val query = PoiSearch.Query(keyword, category, cityCode)
        query.pageSize = 20
        query.isCityLimit = cityLimit
        query.requireSubPois(true)
        query.extensions = "all"
        val poiSearch = PoiSearch(getApplication(), query)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {

            }

            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                // A failed search (null result) publishes nothing.
                if (result != null) cityPoiData.value = result
            }
        })
        poiSearch.searchPOIAsyn()
    }

    /**
     * Searches around point with an empty keyword and city, so the category list and the bound set
     * below decide the results; up to 20 come back per page.
     */
    fun queryNearPoi(point: LatLonPoint, category: String = "120300|050000|090000|060000|100000|110000|120000|130000|140000|170000") {
        Log.e("TAG", "queryNearPoi: ", )
        val query = PoiSearch.Query("", category, "")
        query.pageSize = 20
        query.requireSubPois(true)
        query.extensions = "all"

        val poiSearch = PoiSearch(getApplication(), query)
        poiSearch.setOnPoiSearchListener(object : PoiSearch.OnPoiSearchListener {
            override fun onPoiSearched(result: PoiResult?, rCode: Int) {
                Log.e("poiSearch",result.toString())
              if (result != null) nearPoiData.value = result
            }

            override fun onPoiItemSearched(poiItem: PoiItem?, rCode: Int) {

            }

        })
        // Set before searchPOIAsyn so the search is limited to a 2000 m radius around point.
        poiSearch.bound = PoiSearch.SearchBound(point, 2000)
        poiSearch.searchPOIAsyn()
    }

    /**
     * Reverse-geocodes the coordinates within 1000 m and publishes a single PoiInfo to
     * reGeocodeResult. In both branches the PoiInfo carries the queried point, not the matched
     * POI's coordinates.
     */
    fun queryAddInfo(latitude: Double, longitude: Double) {
        val cityGeocoderSearch = GeocodeSearch(getApplication())
        val point = LatLonPoint(latitude, longitude)
        cityGeocoderSearch.setOnGeocodeSearchListener(object: GeocodeSearch.OnGeocodeSearchListener{
            override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
                val address = result?.regeocodeAddress
                // If the result, its address or its POI list is null, run is skipped and null is
                // published. address!! cannot throw inside run, because run only executes when
                // address is non-null.
                reGeocodeResult.value = address?.pois?.run {
                    if (isNotEmpty()) {
                        // With at least one POI, the item at index 0 supplies the title and
                        // snippet.
                        val poiItem = get(0)
                        PoiInfo(
                            address!!.province,
                            address.city,
                            address.district,
                            poiItem.title,
                            poiItem.snippet,
                            point,
                            address.cityCode,
                            address.adCode
                        )
                    } else {
                        // With no POIs, the formatted address becomes the title and the snippet is
                        // null.
                        PoiInfo(
                            address!!.province,
                            address.city,
                            address.district,
                            address.formatAddress,
                            null,
                            point,
                            address.cityCode,
                            address.adCode
                        )
                    }

                }
            }

            override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
            }

        })
        val query = RegeocodeQuery(point, 1000f, "autonavi")
        cityGeocoderSearch.getFromLocationAsyn(query)
    }

    /**
     * The repository call runs on the IO dispatcher, and the result is assigned back in the launch
     * context. On failure, the previous list, or null, stays in place.
     */
    fun queryIntercityCitiesOfStart() {
        launch({
            val result = withContext(Dispatchers.IO) {
                mapRepository.intercityCitiesOfStartResult()
            }
            if (result.isSuccess()) {
                intercityStartCitiesData.value = result.data
            }
        })
    }

    /**
     * Same pattern as queryIntercityCitiesOfStart, publishing into deliveryStartCitiesData.
     */
    fun queryDeliveryCitiesOfStart() {
        launch({
            val result = withContext(Dispatchers.IO) {
                mapRepository.deliveryCitiesOfStartResult()
            }
            if (result.isSuccess()) {
                deliveryStartCitiesData.value = result.data
            }
        })
    }

    /**
     * Same pattern again, publishing into hitchStartCitiesData.
     */
    fun queryHitchCitiesOfStart() {
        launch({
            val result = withContext(Dispatchers.IO) {
                mapRepository.hitchCitiesOfStartResult()
            }
            if (result.isSuccess()) {
                hitchStartCitiesData.value = result.data
            }
        })
    }

    /**
     * Delegates to the imported intercityCitiesOfEndRequest. There is no withContext here, unlike
     * the start-city queries, so any thread switch is left to that function.
     */
    fun queryIntercityCitiesOfEnd(startPoint: String, startCityCode: String, adCode: String) {
        launch({
            intercityCitiesOfEndRequest(startPoint, startCityCode, adCode)
        })
    }

    fun queryHitchCitiesOfEnd(startId:Int?, startPoint: String) {
        launch({
            hitchCitiesOfEndRequest(startId, startPoint)
        })
    }

    /**
     * Returns a new LiveData per call that receives the car types only when the response succeeds.
     * A failure leaves it without a value and shows no message.
     */
    fun queryIntercityCarTypesOfRoute(startPoint: String,
                                      endPoint: String,
                                      startCityCode: String,
                                      endCityCode: String,
                                      startAdCode:String,
                                      endAdCode:String,
                                      type:Int
                                      ): LiveData<List<CarTypeModel>> {
        val result = MutableLiveData<List<CarTypeModel>>()
        launch({
            mapRepository.intercityCarTypesOfRouteRequest(startPoint ,endPoint,
                startCityCode ,endCityCode,startAdCode ,endAdCode,
                type).run {
                if (isSuccess()) {
                    result.value = data
                }
            }
        })
        return result
    }

    /**
     * Same as the intercity version, but keyed by the hitch start and end ids.
     */
    fun queryHitchCarTypesOfRoute(startId: Int,
                                  endId: Int): LiveData<List<CarTypeModel>> {
        val result = MutableLiveData<List<CarTypeModel>>()
        launch({
            mapRepository.hitchCarTypesOfRouteRequest(startId, endId).run {
                if (isSuccess()) {
                    result.value = data
                }
            }
        })
        return result
    }


    /**
     * Built once when the view model is constructed, so every observer shares this one LiveData,
     * unlike the per-call httpLiveData functions below. The error block toasts the message when
     * there is one and ignores code.
     */
    val carTypes: LiveData<List<CarType>> = httpLiveData({
        mapRepository.expressCarTypesRequest().await()
    }, {code, msg ->
        if (msg != null)
            toast(getApplication(), msg)
    })

    fun createIntercityOrder(request: OrderParams) = httpLiveData({
        mapRepository.createIntercityOrderRequest(
            request
        ).await()
    }, { _, msg ->
        if (msg != null) toast(getApplication(), msg)
    })

    /**
     * Returns the API result directly, with no httpLiveData wrapper and no toast on error, so the
     * caller has to handle failures.
     */
    fun createDeliveryOrder(request: OrderParam) = NetworkService.api.createDeliveryOrder(request)

    fun createCharteredOrder(param: CharteredOrderParam) = httpLiveData({
        mapRepository.createCharteredOrderRequest(
            param
        ).await()
    }, {code, msg ->
        if (msg != null)
            toast(getApplication(), msg)
    })

    fun getCarTypesOfChartered() =  httpLiveData({
        mapRepository.carTypesOfCharteredRequest().await()
    }, {code, msg ->
        if (msg != null)
            toast(getApplication(), msg)
    })


    fun queryDeliveryPrice(body: OrderParam) = httpLiveData({
        mapRepository.queryDeliveryPriceRequest(body).await()
    }, {code, msg ->
        if (msg != null)
            toast(getApplication(), msg)
    })

    fun queryCharteredPrice(body: CharteredPriceParam): LiveData<CharteredPriceModel> {
        return httpLiveData({
            mapRepository.queryCharteredPriceRequest(
                body
            ).await()
        }, {code, msg ->
            if (msg != null)
                toast(getApplication(), msg)
        })
    }

    fun queryActivity() = httpLiveData({
        mapRepository.queryActivityRequest().await()
    }, {code, msg ->
        if (msg != null)
            toast(getApplication(), msg)
    })

    /**
     * The URL of the current active-message page (null when there is none).
     */
    fun queryActiveMessage() = httpLiveData({
        NetworkService.api.queryActiveMessage()
    })

    /**
     * No error block is passed, so a failure shows no toast here.
     */
    fun uploadMyLocation(latitude: Double, longitude: Double)
        = httpLiveData({
            mapRepository.uploadMyLocationRequest(latitude, longitude)
        })

    /**
     * Suspends until the API answers and returns the raw ApiResponse. It must be called from a
     * coroutine, and the caller has to check the response.
     */
    suspend fun submitFeedback(param: FeedbackParam?): ApiResponse<Any> {
        return NetworkService.api.submitFeedback(param)
    }


    fun saveUserInfo(param: UserParam) = httpLiveData({
        mapRepository.saveUserInfoRequest(
            param
        )
    }, { code, msg ->
        if (msg != null)  toast(getApplication(), msg)
    })

    /**
     * Like queryRoutePlan, this hands a fresh LiveData to the two-argument overload. Earlier
     * lookups are not cancelled, though, so several can run at once.
     */
    fun queryLocationInfo(target: LatLonPoint): LiveData<PoiInfo> {
        val result = MutableLiveData<PoiInfo>()
        launch({
            queryLocationInfo(target, result)
        })
        return result
    }


    /**
     * Latest nearby-driver list from the 10-second poll; it stays unchanged when a round fails or
     * returns a non-zero code.
     */
    val peripheralVehiclesData by lazy { MutableLiveData<List<DriverPoint>>() }

    private var queryPeripheralVehiclesJob: Job? = null

    /**
     * Stops any running poll before starting a new one, so one loop runs at a time. The loop runs
     * in viewModelScope on the main dispatcher, which lets it assign peripheralVehiclesData.value
     * directly, while the request itself moves to IO.
     */
    fun queryPeripheralVehicles(city: String, point: String, type:Int) {
        queryPeripheralVehiclesJob?.run {
            if (isActive) {
                cancel()
                queryPeripheralVehiclesJob = null
            }
        }
        queryPeripheralVehiclesJob = viewModelScope.launch(Dispatchers.Main) {
            loopPeripheralVehicles(city, point, type)
        }
    }


    // Polls nearby vehicles every 10 seconds until the job is cancelled; tailrec makes the
    // rounds a loop, so they don't pile up frames
    private tailrec suspend fun loopPeripheralVehicles(city: String, point: String, type: Int) {
        runCatching {
            withContext(Dispatchers.IO) {
                loopPeripheralVehiclesRequest(city, point, type)
            }
        }.onSuccess {
            // Only code 0 publishes; any other code keeps the last list.
            if (it.code == 0) {
                peripheralVehiclesData.value = it.data
            }
            delay(10000)
        }.onFailure {
            AnkoLogger(MainViewModel::class.java.simpleName).debug(it.message)
            delay(10000)
        }

        // When the job is cancelled, delay throws and the coroutine ends, which is how
        // queryPeripheralVehicles and onCleared stop the loop.
        loopPeripheralVehicles(city, point, type)
    }


    /**
     * Created on the first get and reused afterwards. setUnfinishedOrdersData can replace the
     * field or set it to null, and a null field is rebuilt on the next get.
     */
    private var unfinishedOrdersData:UnfinishedOrdersData? = null

    fun getUnfinishedOrdersData():UnfinishedOrdersData? {
        if (unfinishedOrdersData == null) {
            unfinishedOrdersData = UnfinishedOrdersData()
        }
        return unfinishedOrdersData
    }

    private var finishedOrdersData : FinishedOrdersData? = null

    fun getFinishedOrdersData(): FinishedOrdersData? {
        if (finishedOrdersData == null) {
            finishedOrdersData = FinishedOrdersData()
        }
        return finishedOrdersData
    }

    val expressPrice = MutableLiveData<List<ExpressPriceModel>>()

    fun setUnfinishedOrdersData(unfinishedOrdersData: UnfinishedOrdersData?) {
        this.unfinishedOrdersData = unfinishedOrdersData
    }

    fun setFinishedOrdersData(finishedOrdersData: FinishedOrdersData?) {
        this.finishedOrdersData = finishedOrdersData
    }

    private var expressPriceJob : Job? = null

    /**
     * Cancels the previous express price request, so only the latest one is running.
     */
    fun queryExpressPrice(cityCode:String, start:String, end:String) {
        cancelExpressPriceJob()

        expressPriceJob = launch({
           queryExpressPriceRequest(cityCode, start, end)
        })
    }

    /**
     * Same cancel-then-launch order as queryExpressPrice, using taxiPriceJob.
     */
    fun queryTaxiPrice(cityCode:String, start:String, end: String) {
        cancelTaxiPriceJob()
        taxiPriceJob = launch({
            queryTaxiPriceRequest(cityCode, start, end)
        })
    }

    private var taxiPriceJob : Job? = null

    val taxiPrice = MutableLiveData<List<ExpressPriceModel>>()

    fun cancelExpressPriceJob() {
        expressPriceJob?.run {
            if (isActive) {
                cancel()
            }
        }
    }

    fun cancelTaxiPriceJob() {
        taxiPriceJob?.run {
            if (isActive) {
                cancel()
            }
        }
    }

    /**
     * Refetches each time it becomes active, meaning whenever it gains an active observer after
     * having none. Retrofit's enqueue calls back on Android's main thread, which value assignment
     * needs. A failure, or a response without a body or data, sets null.
     */
    class UnfinishedOrdersData : MutableLiveData<List<OrderInfo>>() {
        override fun onActive() {
            getUnfinishedOrders()
        }

        fun getUnfinishedOrders() {
            NetworkService.api.queryUnfinishedOrders().enqueue(object : Callback<ApiResponse<List<OrderInfo>>> {
                override fun onFailure(call: Call<ApiResponse<List<OrderInfo>>>, t: Throwable) {
                    value = null
                }

                override fun onResponse(call: Call<ApiResponse<List<OrderInfo>>>, response: Response<ApiResponse<List<OrderInfo>>>) {
                    value = response.body()?.data
                }
            })
        }
    }



    /**
     * Same as UnfinishedOrdersData but for finished orders; its fetch is private, so only onActive
     * triggers it.
     */
    class FinishedOrdersData : MutableLiveData<List<OrderInfo>>() {
        override fun onActive() {
            getFinishedOrders()
        }

        private fun getFinishedOrders() {
            NetworkService.api.queryFinishedOrders().enqueue(object : Callback<ApiResponse<List<OrderInfo>>> {
                override fun onFailure(call: Call<ApiResponse<List<OrderInfo>>>, t: Throwable) {
                    value = null
                }

                override fun onResponse(call: Call<ApiResponse<List<OrderInfo>>>, response: Response<ApiResponse<List<OrderInfo>>>) {
                    value = response.body()?.data
                }
            })
        }
    }

    /**
     * Stops the vehicle poll explicitly, even though that job was also started in viewModelScope.
     */
    override fun onCleared() {
        super.onCleared()
        queryPeripheralVehiclesJob?.cancel()
    }

    fun createExpressOrder(params: OrderParam) = httpLiveData({
        mapRepository.createExpressOrderRequest(
            params
        ).await()
    }, {_, msg ->
        if (msg != null)
            toast(getApplication(), msg)
    })

    fun createTaxiOrder(params: OrderParam) = httpLiveData({
        mapRepository.createTaxiOrderRequest(
            params
        ).await()
    }, {code, msg ->
        if (msg != null) {
            toast(getApplication(), msg)
        }
    })

    fun queryServiceTel() = httpLiveData({
        mapRepository.queryServiceTelRequest().await()
    }, {code, msg ->
        if (msg != null)
            toast(getApplication(), msg)
    })

    /**
     * Overload taking an id, served by a separate repository request.
     */
    fun queryServiceTel(id: Int) = httpLiveData({
        mapRepository.queryServiceTelByIdRequest(id).await()
    }, {code, msg ->
        if (msg != null)
            toast(getApplication(), msg)
    })

    /**
     * Delegates to the imported queryStartPositionRequest; the results go into startPositionData
     * and endPositionData, declared below.
     */
    fun queryStartPosition(id: Int) {
        launch({
            queryStartPositionRequest(id)
        })
    }

    fun queryEndPosition(id: Int) {
        launch({
            queryEndPositionRequest(id)
        })
    }

    val startPositionData = MutableLiveData<List<SubPositionModel>>()

    val endPositionData = MutableLiveData<List<SubPositionModel>>()

    fun realNameAuth(idCard: String, realName: String) = httpLiveData({
         mapRepository.realNameAuth(idCard, realName)
    }, { _, msg ->
        if (msg != null) toast(getApplication(), msg)
    })

    /**
     * adCode may be null and is passed through unchanged.
     */
    fun appMenu(adCode: String?) = httpLiveData({
        mapRepository.appMenuRequest(adCode).await()
    }, { _, msg ->
        if (msg != null) toast(getApplication(), msg)
    })

    fun queryUserInfo(accessToken: String) = httpLiveData({
        mapRepository.queryUserInfo(accessToken).await()
    })

    /**
     * Runs after all property initializers. Reading sharedEndPoi creates the lazy LiveData, and
     * setting null gives it a value, so an observer that attaches receives onChanged(null) rather
     * than nothing. Like any value assignment, this must run on the main thread.
     */
    init {
        sharedEndPoi.value = null
    }
}

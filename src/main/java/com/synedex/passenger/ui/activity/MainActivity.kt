/*
 * Runs the passenger home screen: a map showing the user's position, nearby vehicles, ranks and a
 * pickup-to-destination route, plus a side drawer of account pages. The view model's start and end
 * points drive the map state. A start point triggers a nearby-vehicle query, and its results are
 * turned into moving markers. An end point switches the map into route mode, and clearing it
 * returns to location mode. Login state, GPS state, the saved adcode and unfinished orders are
 * observed from LiveData and the event bus. Together these decide when location is reported, when
 * dialogs appear and when the app menu is built.
 */
package com.synedex.passenger.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptor
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityMainBinding
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ext.onClickWithAuth
import com.synedex.passenger.livedata.GpsLiveData
import com.synedex.passenger.manager.MapManager
import com.synedex.passenger.service.SocketService
import com.synedex.passenger.ui.dialog.BottomAlertDialog
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.synedex.passenger.viewmodel.MainViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.quabenix.common.Constants
import com.quabenix.common.delay
import com.quabenix.common.model.DriverPoint
import com.quabenix.imageloader.load
import com.quabenix.map.minus
import com.quabenix.map.overlay.DrivingRouteOverlay
import com.quabenix.map.overlay.RankerOverlay
import com.quabenix.map.string
import com.quabenix.map.toLatLng
import com.quabenix.map.toPoint
import com.quabenix.socket.netty.ConnectionManager
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.intentFor
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startService
import java.util.ArrayList

/**
 * Supplies the map view, saved state, marker map and lifecycle that MapManager works with, and
 * listens for socket connection changes.
 */
class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>(), MapManager, ConnectionManager.ConnectionListener {

    /**
     * The four overrides are lazy, so the binding and saved state are read only when MapManager
     * first asks for them, after the activity has been created.
     */
    override val mapView: TextureMapView by lazy { binding.mapView }
    override val savedState: Bundle? by lazy { savedInstanceState }
    /**
     * Moving vehicle markers keyed by driver id; addSmoothMarker, moveSmoothMarker and
     * removeSmoothMarker are called with the same ids as oldVehicles.
     */
    override val smoothMarkers: MutableMap<Int, MovingPointOverlay> = mutableMapOf()
    override val mapLifecycle: Lifecycle by lazy {
        lifecycle
    }

    /**
     * Built on first use, on the same AMap instance as mapView, and released in onDestroy after
     * super.
     */
    val rankerOverlay by lazy {
        RankerOverlay(applicationContext, mapView.map)
    }

    var gpsDialog: BottomAlertDialog? = null
    var isFirstLoc: Boolean = false
    var myPosition: LatLng? = null
    var poiInfoCache: PoiInfo? = null
    /**
     * Set to true whenever the camera is sent to a chosen POI rather than a dragged position;
     * poiInfoCache holds that POI.
     */
    var isFromSpecific: Boolean = false
    /**
     * Start point of the last nearby-vehicle query, used to skip queries for small moves of the
     * start.
     */
    private var lastPoint: LatLng? = null
    /**
     * Route zoom padding as left, right, top and bottom; it stays null until the first mapRect
     * event, and until then routes are drawn without zooming.
     */
    private var paddingArray: IntArray? = null
    /**
     * Keeps updateActive to one run per login; it is reset when userInfo becomes null.
     */
    private var hasPopActivity = false

    override fun initUI() {

        // Runs first so the app menu is built from the saved adcode, or waits for the lastAdCode
        // event, before the rest of the screen is wired.
        lastAdcode()

        viewModel.queryIntercityCitiesOfStart()

        viewModel.queryHitchCitiesOfStart()

        initMap(MapManager.Options().apply {
            setMoveToLastPoint(true)
            onMyLocationChange(MyLocationChange(this@MainActivity))
            // Only a camera move flagged by status clears the shared start, and only outside route
            // mode; the start is then re-derived when the camera stops.
            onCameraChangeStart(onCameraChange = fun(_: CameraPosition, status: Boolean) {
                if (isCameraMoveEnable && status) {
                    viewModel.updateSharedStartPoi(null)
                }
            })
            onCameraChangeFinish(CameraStopAction(this@MainActivity))

            // A PoiItem marker moves the camera to that POI and returns true, which marks the
            // click as handled; other markers return false and keep the map's default behaviour.
            onMarkerClick {
                it.`object`.run {
                    if (this is PoiItem) {
                        moveToSpecificPoint(PoiInfo(
                            provinceName,
                            cityName,
                            "",
                            title,
                            adName,
                            latLonPoint,
                            cityCode,
                            adCode
                        ))
                        true
                    } else false
                }
            }
        })

        binding.ivPhone.load(R.drawable.ic_call_phone)
        // Asks for confirmation first; the dialer is only prefilled and the user still places the
        // call.
        binding.llCallPhone.setOnClickListenerWithDelay {
            confirm("确认拨打客服电话:${Constants.CUSTOMER_SERVICE_PHONE}", "拨打") {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${Constants.CUSTOMER_SERVICE_PHONE}"))
                startActivity(intent)
            }
        }

        GpsLiveData.getInstance(this).observe(this@MainActivity, Observer {
            if (!it) {
                // Each GPS-off emission builds and shows a new bottom dialog and stores it in
                // gpsDialog.
                gpsDialog = BottomAlertDialog.Builder()
                    .setTitle("系统定位服务已关闭")
                    .setMessage("请打开定位服务以提高定位准确度，否则您可能无法正常使用本软件.")
                    .apply {
                        setPositiveButton("去开启") {
                            openGPSSettings()
                        }
                        setNegativeButton {
                            // When isCameraMoveEnable is false the screen is in route mode, so the
                            // end point is cleared before the camera goes back to the user's
                            // position.
                            if (!isCameraMoveEnable) {
                                viewModel.updateExpressEndPoi(null)
                            }
                            moveToMyPoint()

                        }
                    }
                    .show(supportFragmentManager)
            } else {
                // A new dialog is built on every GPS-off event; the last one is closed here.
                if (gpsDialog?.dialog?.isShowing == true) {
                    gpsDialog?.dismiss()
                }
            }
        })

        rankerOverlay.onDiscoverNearlyRanker {
            moveToSpecificPoint(PoiInfo(it.provinceName, it.cityName, "", it.title, it.adName, it.latLonPoint, it.cityCode, it.adCode))
        }

        LiveEventBus.get("mapRect", Rect::class.java)
            .observe(this, Observer {
                // Example: with a 2000 px high screen and a rect from top 400 to bottom 1600,
                // padding becomes [200, 200, 700, 700] and the map center moves to y = 400 + 1200
                // / 2 = 1000.
                val pointH = resources.displayMetrics.heightPixels
                val pointW = resources.displayMetrics.widthPixels
                paddingArray = intArrayOf(200, 200, it.top + 300, pointH - it.bottom + 300)
                // A rect with top 0 only updates padding and does not move the map center.
                if (it.top != 0) {
                    mapView.map.setPointToCenter(pointW / 2, (it.top + (it.height() / 2)))
                }
            })

        // The listener added here is removed in onDestroy; onConnectionStatusChange currently
        // ignores every status.
        startService<SocketService>()
        ConnectionManager.getInstance().addListener(this)

        binding.drawerLayout.run {
            // The drawer stays locked closed so it cannot be swiped open; it is unlocked only
            // while open, which lets a swipe close it, and it is locked again once closed.
            setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerStateChanged(newState: Int) {}
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {}
                override fun onDrawerClosed(drawerView: View) {
                    binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
                }

                override fun onDrawerOpened(drawerView: View) {
                    binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
                }
            })
        }

        binding.btnLanguage.setOnClickListenerWithDelay {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this)
            ActivityCompat.startActivity(this, intentFor<SettingsActivity>(), options.toBundle())
        }

        // Each onClickWithAuth entry below opens its page, mostly with a scene transition, as set
        // up by that extension.
        binding.btnMessage.onClickWithAuth { BrowserActivity.open(this@MainActivity, Constants.NOTICE_CENTER, getString(R.string.message_center)) }
        findViewById<TextView>(R.id.tv_edit).onClickWithAuth {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@MainActivity)
            ActivityCompat.startActivity(this@MainActivity, intentFor<UserActivity>(), options.toBundle())
        }

        findViewById<TextView>(R.id.tv_nick_name).onClickWithAuth {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@MainActivity)
            ActivityCompat.startActivity(this@MainActivity, intentFor<UserActivity>(), options.toBundle())
        }

        findViewById<ImageView>(R.id.iv_avatar).onClickWithAuth {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@MainActivity)
            ActivityCompat.startActivity(this@MainActivity, intentFor<UserActivity>(), options.toBundle())
        }

        binding.menu.flOrder.onClickWithAuth {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@MainActivity)
            ActivityCompat.startActivity(this@MainActivity, intentFor<OrderActivity>(), options.toBundle())
        }

        binding.menu.tvInvite.onClickWithAuth {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@MainActivity)
            ActivityCompat.startActivity(this@MainActivity, intentFor<InviteActivity>(), options.toBundle())
        }

        binding.menu.tvService.onClickWithAuth { BrowserActivity.open(this@MainActivity, Constants.SERVICE_CENTER, getString(R.string.help_center)) }

        binding.menu.tvWallet.onClickWithAuth {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@MainActivity)
            ActivityCompat.startActivity(this@MainActivity, intentFor<WalletActivity>(), options.toBundle())
        }

        binding.menu.tvAuth.onClickWithAuth {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@MainActivity)
            ActivityCompat.startActivity(this@MainActivity, intentFor<CertificationActivity>(), options.toBundle())
        }

        binding.menu.tvFeedback.onClickWithAuth {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@MainActivity)
            ActivityCompat.startActivity(this@MainActivity, intentFor<FeedbackActivity>(), options.toBundle())
        }

        binding.menu.tvSafety.onClickWithAuth {
            SecurityActivity.open(this@MainActivity, SecurityActivity.TYPE_INFO)
        }

        binding.menu.tvSetting.onClickWithAuth {
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(this@MainActivity)
            ActivityCompat.startActivity(this@MainActivity, intentFor<SettingsActivity>(), options.toBundle())
        }

        binding.menu.tvRules.onClickWithAuth { BrowserActivity.open(this@MainActivity, Constants.RULES_LIST, getString(R.string.agreement_rules)) }

        // Compares each new vehicle list by id with the previous one. Example: old [A, B] and new
        // [B, C] add a marker for C, animate B from its old to its new coordinates over the
        // difference in uploadTime, and remove A.
        viewModel.peripheralVehiclesData.observe(this@MainActivity, Observer {
            if (it != null) {
                //1.add new marker
                it.forEach { dp ->
                    val p = oldVehicles.firstOrNull { old -> old.id == dp.id }
                    if (p == null) {
                        // Driver type 5 gets the taxi icon; every other type gets the express
                        // icon.
                        val bitmap = if (dp.driverType == 5) {
                            taxiBitmap
                        } else {
                            expressBitmap
                        }
                        addSmoothMarker(dp.id, bitmap, LatLng(dp.lat, dp.lng), dp.angle)
                    } else {
                        moveSmoothMarker(
                            p.id,
                            LatLng(p.lat, p.lng),
                            LatLng(dp.lat, dp.lng),
                            dp.uploadTime - p.uploadTime
                        )
                    }
                }
                //2.remove old marker
                oldVehicles.forEach { dp ->
                    val p = it.any { old -> old.id == dp.id }
                    if (!p) {
                        removeSmoothMarker(dp.id)
                    }
                }
                // The new list is copied into oldVehicles so the next emission is compared against
                // this one.
                oldVehicles.clear()
                oldVehicles.addAll(it)
            }
        })

        viewModel.sharedStartPoi.observe(this, Observer {
            // Queries are made only for a start with coordinates; a null start left by a camera
            // drag is ignored here.
            if (it != null && it.latLonPoint != null) {
                val nextPoint = LatLng(it.latLonPoint.latitude, it.latLonPoint.longitude)
                if (lastPoint != null) {
                    // The first start always queries; later ones query only when lastPoint minus
                    // nextPoint, via the imported minus extension, is above 500f, otherwise the
                    // observer returns early.
                    if (!(lastPoint!! - nextPoint > 500f)) {
                        return@Observer
                    }
                }
                // Updated only after a query is made, so several small moves add up until the
                // total difference passes the threshold.
                lastPoint = nextPoint
                viewModel.queryPeripheralVehicles(it.cityCode, nextPoint.string(), 4)
            }
        })

        viewModel.sharedEndPoi.observe(this, Observer {
            // Branches on expressEndPoint, not on the emitted value. A set end point switches to
            // route mode and freezes camera-driven start updates. The current start is kept in
            // startTemp so location mode can return the camera there; a start cleared by a camera
            // move leaves the last kept one, and with none kept no route is drawn.
            if (viewModel.expressEndPoint != null) {
                isCameraMoveEnable = false
                if (viewModel.sharedStartPoint != null) {
                    startTemp = viewModel.sharedStartPoint!!
                }
                startTemp?.let { showRouteMode(it, viewModel.expressEndPoint!!) }
            } else {
                isCameraMoveEnable = true
                showLocationMode(startTemp)
            }
        })
        // Two observers watch the same unfinished-order data; the `!!` throws if the view model
        // returns null.
        viewModel.getUnfinishedOrdersData()!!.observe(this, PendingOrdersObserver(this))
        viewModel.getUnfinishedOrdersData()!!.observe(this@MainActivity, Observer {
            // Only the first unfinished order is offered. ERRAND orders open the intercity detail
            // page, HITCH orders open the hitch detail page, and all other orders go to
            // OrderActivity with their status and id.
            it?.firstOrNull().let { unfinishedOrder ->
                if (unfinishedOrder != null) {
                    alert(String.format(getString(R.string.has_unfinish_order), unfinishedOrder.createdTime.timestamp().formatDateTime()), getString(R.string.view_order)) {
                        if (unfinishedOrder.orderType == OrderType.ERRAND) {
                            startActivity<IntercityOrderDetailActivity>(Constants.INTENT_ORDER to unfinishedOrder, Constants.INTENT_SHOW_UN_INFO to true)
                            return@alert
                        }
                        if (unfinishedOrder.orderType == OrderType.HITCH) {
                            startActivity<HitchOrderDetailActivity>(Constants.INTENT_ORDER to unfinishedOrder, Constants.INTENT_SHOW_UN_INFO to true)
                            return@alert
                        }

                        OrderActivity.open(this@MainActivity, unfinishedOrder.status, unfinishedOrder.id)
                    }
                }
            }
        })

        binding.btnMenu.setOnClickListenerWithDelay {
            binding.drawerLayout.openDrawer(GravityCompat.START)
            // The transparent scrim leaves the map behind the open drawer undimmed.
            binding.drawerLayout.setScrimColor(Color.TRANSPARENT)
        }

        shareViewModel.userInfo.observe(this@MainActivity, Observer {
            // On login, the last known position is reported right away, which also leads to the
            // one-time active message through reportMyLocation.
            if (it != null) {
                myPosition?.run {
                    reportMyLocation(latitude, longitude)
                }
                findViewById<TextView>(R.id.tv_nick_name).text = it.nickName
                findViewById<ImageView>(R.id.iv_avatar).imageResource =
                    if (it.sex ?: 2 == 1) {
                        R.drawable.ic_avatar_female
                    } else {
                        R.drawable.ic_avatar_male
                    }
            } else {
                hasPopActivity = false
                findViewById<TextView>(R.id.tv_nick_name).text = getString(R.string.please_login)
                findViewById<ImageView>(R.id.iv_avatar).imageResource = R.drawable.ic_avatar_male
            }
        })
    }

    /**
     * A saved "lastAdCode" preference builds the menu at once; without one, the menu waits for the
     * "lastAdCode" event.
     */
    private fun lastAdcode() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        val lastAdcode = prefs.getString("lastAdCode", null)
        if (lastAdcode == null) {
            observeEvent()
        } else {
            initAppMenu(lastAdcode)
        }
    }

    lateinit var fragments: MutableList<Fragment>
    lateinit var fragmentTabs: MutableList<String>
    /**
     * The lists are recreated empty on each call, so a later adcode replaces the earlier tabs
     * rather than adding to them; AppMenuObserver receives the menu result.
     */
    private fun initAppMenu(adCode : String) {
        fragments = ArrayList()
        fragmentTabs = ArrayList()
        viewModel.appMenu(adCode).observe(this, AppMenuObserver(this))
    }

    /**
     * The flag and cache are set before the camera moves, so they are already in place when the
     * camera-stop callback runs.
     */
    fun moveToSpecificPoint(info: PoiInfo) {
        isFromSpecific = true
        poiInfoCache = info
        moveToPoint(LatLng(info.latLonPoint.latitude, info.latLonPoint.longitude))
    }

    fun openGPSSettings() {
        startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    /**
     * Restores the rank and vehicle overlays, cancels any pending route query, returns the camera
     * to the kept start if there is one, and removes a drawn route.
     */
    private fun showLocationMode(startPoint: LatLonPoint?) {
        rankerOverlay.setShowRanker(true)
        showSmoothMarkers(true)
        viewModel.cancelRoutePlanJob()
        startPoint?.run {
            moveToPoint(startPoint.toLatLng())
        }
        if (drivingRouteOverlay != null) {
            drivingRouteOverlay?.removeFromMap()
        }
    }

    /**
     * Does nothing until a position has been received. Each call adds a new observer whose
     * reverse-geocoded result becomes the shared start.
     */
    fun moveToMyPoint() {
        myPosition?.run {
            moveToPoint(this)
            viewModel.queryLocationInfo(toPoint()).observe(this@MainActivity, Observer {
                viewModel.updateSharedStartPoi(it)
            })
        }
    }

    private var drivingRouteOverlay: DrivingRouteOverlay? = null
    /**
     * Hides ranks and vehicle markers. When the plan arrives it keeps only the path with the
     * smallest distance, and shows its distance divided by 1000 and duration divided by 60 in the
     * end title.
     */
    private fun showRouteMode(startPoint: LatLonPoint, endPoint: LatLonPoint) {
        rankerOverlay.setShowRanker(false)
        showSmoothMarkers(false)
        viewModel.queryRoutePlan(startPoint, endPoint).observe(this, Observer {
            if (it != null) {
                it.paths?.minByOrNull { path -> path.distance }?.apply {
                    drivingRouteOverlay = DrivingRouteOverlay(
                        applicationContext,
                        mapView.map,
                        this,
                        it.startPos,
                        it.targetPos,
                        null
                    ).apply {
                        updateStartTitle("在这里上车")
                        updateEndTitle(Html.fromHtml(String.format(getString(R.string.estimate), distance / 1000, duration / 60)))
                        setNodeIconVisibility(false)
                        setIsColorfulLine(true)
                        // This runs inside apply, before the assignment above finishes, so
                        // drivingRouteOverlay still refers to the previous route; that route is
                        // removed before the new one is added.
                        drivingRouteOverlay?.removeFromMap()
                        addToMap()
                        paddingArray?.let { array ->
                            zoomToSpan(array[0], array[1], array[2], array[3])
                        }
                    }
                }
            }
        })
    }

    /**
     * Every upload result is observed, but only the first one after login, while hasPopActivity is
     * false, starts updateActive.
     */
    fun reportMyLocation(latitude: Double, longitude: Double) {
        println("MainActivity.reportMyLocation => 正在上报位置")
        viewModel.uploadMyLocation(latitude, longitude).observe(this, Observer {
            if (!hasPopActivity) {
                hasPopActivity = true
                updateActive()
            }
        })
    }

    private fun updateActive() {
        // Waits 3000 ms before asking for the active message, and opens it in BrowserActivity only
        // when the query returns a non-null value.
        delay(3000L) {
            viewModel.queryActiveMessage().observe(this@MainActivity, Observer {
                if (it != null) {
                    BrowserActivity.open(this@MainActivity, it, getString(R.string.active))
                }
            })
        }
    }

    private fun checkUnfinishedOrder() {
        // Triggers a refresh on the shared LiveData; the results reach the two observers
        // registered in initUI.
        viewModel.getUnfinishedOrdersData()!!.getUnfinishedOrders()
    }

    override fun onConnectionStatusChange(status: Int) {}

    override fun onBackPressed() {
        // In route mode, back clears the end point, which sends the map back to location mode.
        // Otherwise the task moves to the background and the activity is not finished.
        if (viewModel.sharedEndPoi.value != null) {
            viewModel.updateExpressEndPoi(null)
            return
        }
        moveTaskToBack(true)
    }

    override fun onDestroy() {
        // Releases both marker icons and unregisters the connection listener before the base class
        // is destroyed.
        expressBitmap.recycle()
        taxiBitmap.recycle()
        ConnectionManager.getInstance().removeListener(this)
        super.onDestroy()
        rankerOverlay.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment)
        return navController.navigateUp()
    }

    /**
     * Used only when no adcode was saved; each value published on "lastAdCode" rebuilds the app
     * menu.
     */
    private fun observeEvent() {
        LiveEventBus.get("lastAdCode", String::class.java)
            .observe(this@MainActivity, Observer {
                initAppMenu(it)
            })
    }

    /**
     * Vehicle list from the previous emission, the baseline for adding, moving and removing
     * markers.
     */
    private var oldVehicles: MutableList<DriverPoint> = mutableListOf()
    private val expressBitmap: BitmapDescriptor by lazy { createExpressBitmap() }
    private val taxiBitmap: BitmapDescriptor by lazy { createTaxiBitmap() }

    /**
     * Last start point seen when route mode was entered; location mode moves the camera back to
     * it.
     */
    private var startTemp: LatLonPoint? = null
    /**
     * True in location mode; false while a route is shown, which stops camera moves from clearing
     * the start point.
     */
    var isCameraMoveEnable = true

    companion object {
        /**
         * Restarts the home screen as the only activity in a new task, clearing every activity
         * below it.
         */
        fun reStart(context: Context) {
            val intent = Intent(context, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK //清除历史堆栈
            context.startActivity(intent)
        }
    }
}

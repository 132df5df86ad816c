/*
 * Lets the user pick a start or destination address from a map with a bottom sheet of POI
 * suggestions, and returns the chosen PoiInfo to the caller. initUI sets up the map and sheet,
 * reads the intent extras and subscribes to the view model; bindListener runs only after the first
 * layout pass. Camera moves reverse-geocode the map centre into selectedPoi, and typing runs a
 * debounced city search through SearchHandler. Both search results feed one grid adapter via
 * mergeList, and tapping an item or the confirm button finishes with RESULT_OK.
 */
package com.synedex.passenger.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityAddressBinding
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ext.setSpacing
import com.synedex.passenger.manager.MapManager
import com.synedex.passenger.ui.adapter.AddressAdapter
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.synedex.passenger.viewmodel.MainViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quabenix.common.delay
import com.quabenix.common.intentOf
import com.quabenix.common.model.RouteCity
import com.quabenix.map.toLatLng
import com.quabenix.map.toPoint
import org.jetbrains.anko.dip
import java.lang.ref.WeakReference

class AddressActivity : BaseActivity<MainViewModel, ActivityAddressBinding>(), ToolbarManager,
    MapManager {
    companion object {
        const val RESULT_POI_INFO = "result_poi_info"
        /**
         * Intent key for the picking mode; TYPE_SELECT_START (0) is the default when it is absent.
         */
        const val TYPE_ADDRESS = "type_address"
        const val POI = "poi"


        //选择目的地
        const val TYPE_SELECT_END = 1

        //选择出发地
        const val TYPE_SELECT_START = 0
        /**
         * Read with a default of true and passed unchanged to every city POI query.
         */
        const val CITY_LIMIT = "cityLimit"
        /**
         * When true, initUI opens CityActivity at once, before the user touches this screen.
         */
        const val IS_CITY_FIRST = "is_city_first"
    }

    override val mapView: TextureMapView by lazy {
        binding.mapView
    }

    override val savedState: Bundle? by lazy {
        savedInstanceState
    }

    override val smoothMarkers: MutableMap<Int, MovingPointOverlay> = mutableMapOf()

    override val mapLifecycle: Lifecycle by lazy {
        lifecycle
    }

    override val toolbar: Toolbar by lazy {
        binding.layoutToolbar.root
    }

    private val behavior: BottomSheetBehavior<RelativeLayout> by lazy {
        BottomSheetBehavior.from(binding.addressContainer)
    }
    private var addressAdapter: AddressAdapter? = null

    //选中位置poi信息
    var selectedPoi: PoiInfo? = null
    //组件类型
    private var addressType = 0

    /**
     * Lazy, so the extra is read from the intent the first time a city query runs.
     */
    private val cityLimit: Boolean by lazy {
        intent.getBooleanExtra(CITY_LIMIT, true)
    }

    /**
     * Latest city search parameters, stored by updatePoiOfCity so a delayed SearchHandler message
     * queries the newest values, not those from when it was queued.
     */
    private var cityCode = ""
    private var keyword = ""
    private var category = ""
    var keywordPrefix = ""
    private val searchHandler: Handler by lazy { SearchHandler(this) }

    private val cities: ArrayList<RouteCity>? by lazy {
        intent.getParcelableArrayListExtra("city_list")
    }

    /**
     * Only the first city search runs at once; later ones are debounced.
     */
    private var isFirst = true

    override fun initUI() {
        initToolbar(this, getString(R.string.choose_address))
        initMap(MapManager.Options().apply {
            setMoveToLastPoint(false)
            // Only camera changes from a map move reverse-geocode the centre; the new PoiInfo
            // keeps the previous selectedPoi id.
            onCameraChangeFinish { position, isMoveChange ->
                if (isMoveChange) {
                    position.target?.let {
                        viewModel.queryLocationInfo(it.toPoint())
                            .observe(this@AddressActivity, Observer { poi ->
                                poi.id = selectedPoi?.id
                                this@AddressActivity.selectedPoi = poi
                                binding.tvCity.text =
                                    if (keywordPrefix.isBlank()) poi.city else keywordPrefix
                                binding.etAdd.setText(poi.title)
                            })
                    }
                }
            }
        })
        //屏蔽地图手势
        mapView.map.uiSettings.apply {
            // Map scrolling stays off until the sheet first reaches STATE_COLLAPSED.
            isScrollGesturesEnabled = false
        }
        //设置底部面板高度
        behavior.peekHeight = dip(56)
        // The sheet starts hidden and becomes non-hideable and collapsed only in the posted block,
        // after contentView has been measured.
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        // Runs after the lines below have set selectedPoi and addressType, so bindListener reads
        // their intent values. It also runs after the initial setText calls, so those calls do not
        // trigger the TextWatcher.
        binding.contentView.post {
            behavior.isHideable = false
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
            //控件最大高度
            val maxHeight = binding.contentView.height - binding.inputContainer.height
            //监听面板变化
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // Offsets below 0, between collapsed and hidden, are ignored. Elevation goes
                    // from 8dp at offset 0 (collapsed) to 4dp at 0.5 and 0 at 1 (expanded).
                    if (slideOffset >= 0.0f && slideOffset <= 1.0f) {
                        binding.inputContainer.elevation =
                            dip(8.0f) * (1 - slideOffset)
                        binding.addressContainer.elevation =
                            dip(8.0f) * (1 - slideOffset)
                    }
                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    //保证控件高度不超过屏幕
                    if (newState != BottomSheetBehavior.STATE_DRAGGING) {
                        // Caps the sheet at the space below the input row, using maxHeight as
                        // measured once; dragging states are skipped.
                        if (bottomSheet.height > maxHeight) {
                            val lp = bottomSheet.layoutParams
                            lp.height = maxHeight
                            bottomSheet.layoutParams = lp
                        }
                    }
                    // Collapsed shows the map for picking, so panning and confirm are enabled;
                    // expanded shows the list instead.
                    when (newState) {
                        BottomSheetBehavior.STATE_COLLAPSED -> {
                            mapView.map.uiSettings.isScrollGesturesEnabled = true
                            binding.btnConfirm.visibility = View.VISIBLE
                        }

                        BottomSheetBehavior.STATE_EXPANDED -> {
                            //展开时禁用地图手势
                            mapView.map.uiSettings.isScrollGesturesEnabled = false
                            binding.btnConfirm.visibility = View.GONE
                        }
                    }
                }
            })
            bindListener()
        }
        selectedPoi = intent.getParcelableExtra(POI)
        addressType = intent.getIntExtra(TYPE_ADDRESS, TYPE_SELECT_START)
        binding.etAdd.selectAll()
        selectedPoi?.latLonPoint?.let {
            moveToPoint(latLng = it.toLatLng())
        }
        // A district prefix is used only when a city list was supplied. It replaces the city name
        // in tvCity and is prepended to every search keyword.
        if (cities != null) keywordPrefix = selectedPoi?.district ?: ""
        subscribeData()
        when (addressType) {
            TYPE_SELECT_START -> {
                binding.tvCity.text = if (keywordPrefix.isBlank()) selectedPoi?.city else keywordPrefix
                binding.etAdd.setText(selectedPoi?.title)
            }
            TYPE_SELECT_END -> {
                binding.tvCity.text = if (keywordPrefix.isBlank()) selectedPoi?.city else keywordPrefix
                binding.etAdd.setText("")
            }
        }
        // Set by hand because the TextWatcher that normally toggles btnDel is not attached yet.
        binding.btnDel.visibility = if (binding.etAdd.text.isNotEmpty()) View.VISIBLE else View.GONE
        if (intent.getBooleanExtra(IS_CITY_FIRST, false)) {
            // The third argument is true only when choosing a destination.
            CityActivity.open(this, cities, addressType == TYPE_SELECT_END)
        }
    }

    fun bindListener() {
        binding.btnDel.setOnClickListenerWithDelay {
            binding.etAdd.setText("")
        }
        binding.tvCity.setOnClickListenerWithDelay {
            // Opened here without the destination flag.
            CityActivity.open(this, cities)
        }
        binding.etAdd.setOnClickListenerWithDelay {
            expandBottomSheet(true)
        }
        binding.etAdd.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Blank input falls back to a default list: nearby POIs around the start point, or a
            // category-only city search for a destination. Any text runs a city keyword search.
            override fun afterTextChanged(s: Editable?) {
                val str = s.toString()
                if (str.isBlank()) {
                    binding.btnDel.visibility = View.GONE
                    when (addressType) {
                        TYPE_SELECT_START -> {
                            updatePoiOfNear(selectedPoi?.latLonPoint)
                        }
                        TYPE_SELECT_END -> {
                            updatePoiOfCity(selectedPoi?.cityCode ?: "", "", "050000|060000|070000|090000")
                        }
                    }
                } else {
                    binding.btnDel.visibility = View.VISIBLE
                    updatePoiOfCity(selectedPoi?.cityCode ?: "", str, "")
                }
            }
        })
        binding.tvInMap.setOnClickListenerWithDelay {
            expandBottomSheet(false)
        }
        //刷新周边poi搜索结果
        when (addressType) {
            TYPE_SELECT_START -> {
                updatePoiOfNear(selectedPoi?.latLonPoint)
            }
            TYPE_SELECT_END -> {
                updatePoiOfCity(selectedPoi?.cityCode ?: "", "", "050000|060000|070000|090000")
            }
        }
        //滑动面板展开
        200L.delay {
            expandBottomSheet(true)
        }
    }

    /**
     * true expands the sheet to the list; false collapses it back to the map.
     */
    private fun expandBottomSheet(isShow: Boolean) {
        if (isShow) {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    private fun subscribeData() {
        viewModel.nearPoiData.observe(this, Observer {
            // Both searches share the adapter and jump to the top when results are not empty.
            addressAdapter?.setList(mergeList(it.pois))
            if (it.pois.size > 0) {
                binding.rvAddress.scrollToPosition(0)
            }
        })
        viewModel.cityPoiData.observe(this, Observer {
            addressAdapter?.setList(mergeList(it.pois))
            if (it.pois.size > 0) {
                binding.rvAddress.scrollToPosition(0)
            }
        })
        binding.btnConfirm.setOnClickListenerWithDelay {
            // Requires selectedPoi to be non-null when confirm is tapped.
            setResult(selectedPoi!!)
        }
    }

    /**
     * Returns the POI under RESULT_POI_INFO and closes with a slide-out-bottom animation.
     */
    private fun setResult(poi: PoiInfo) {
        setResult(Activity.RESULT_OK, intentOf(RESULT_POI_INFO to poi))
        finish()
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_bottom)
    }

    /**
     * A null point only ensures the adapter exists and sends no query.
     */
    private fun updatePoiOfNear(latLng: LatLonPoint?) {
        initAddressAdapter()
        latLng?.let { viewModel.queryNearPoi(it) }
    }

    private fun updatePoiOfCity(cityCode: String, keyword: String, category: String) {
        initAddressAdapter()
        this.cityCode = cityCode
        this.keyword = keyword
        this.category = category
        // Debounce example: typing three characters within 100 ms queues message 0 three times.
        // Each call removes the pending one, so only one queryPoiOfCity runs, with the last
        // keyword.
        if (isFirst) {
            isFirst = false
            queryPoiOfCity()
        } else {
            searchHandler.removeMessages(0)
            searchHandler.sendEmptyMessageDelayed(0, 100)
        }
    }

    private fun queryPoiOfCity() {
        // The prefix and keyword are concatenated with no separator.
        viewModel.queryCityPoi(cityCode, keywordPrefix + keyword, category, cityLimit)
    }

    /**
     * Creates the adapter lazily, once, and wires it to rvAddress. Later calls do nothing.
     */
    private fun initAddressAdapter() {
        if (addressAdapter == null) {
            AddressAdapter().apply addressAdapter@{
                val spanCount = 3
                //标题项占满一行，其余每行三个
                setGridSpanSizeLookup { _, viewType, _ ->
                    if (viewType == 1) spanCount else spanCount / 3
                }
                binding.rvAddress.apply {
                    layoutManager = GridLayoutManager(this@AddressActivity, 3)
                    adapter = this@addressAdapter
                    setSpacing(this@AddressActivity.dip(16), this@AddressActivity.dip(8))
                }
                setOnItemClickListener { _, _, position ->
                    setResult(data[position])
                }
                addressAdapter = this
            }
        }
    }

    override fun onDestroy() {
        // Drops any pending debounced search so it cannot fire after destruction.
        searchHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request code 0 is handled. A missing result intent closes this screen
        // too.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (data == null) {
                finish()
                return
            }
            // The "poiInfo" extra is asserted non-null.
            val poi = data.getParcelableExtra<PoiInfo>("poiInfo")!!
            keywordPrefix = poi.district ?: ""
            binding.tvCity.text = if (keywordPrefix.isBlank()) poi.city else keywordPrefix
            this@AddressActivity.moveToPoint(poi.latLonPoint.toLatLng())
            // Reverse-geocodes the picked point and keeps the picked POI's id. Clearing the input
            // lets the bound watcher run the blank-input search against the new selectedPoi.
            viewModel.queryLocationInfo(poi.latLonPoint)
                .observe(this@AddressActivity, Observer { info ->
                    info.id = poi.id
                    this@AddressActivity.selectedPoi = info
                    binding.etAdd.setText("")
                })
        }
    }

    /**
     * Flattens search results. Each PoiItem gives one entry of kind 1, then one entry of kind 2
     * for each sub-POI whose subName ends with "门". Example: 2 items, where the first has 3
     * sub-POIs and one of those matches, give 3 entries. Every entry gets an empty third field and
     * the current selectedPoi id.
     */
    private fun mergeList(pois: ArrayList<PoiItem>): List<PoiInfo> {
        val list = mutableListOf<PoiInfo>()
        pois.forEach {
            list.add(
                PoiInfo(
                    it.provinceName,
                    it.cityName,
                    "",
                    it.title,
                    it.snippet,
                    it.latLonPoint,
                    it.cityCode,
                    it.adCode,
                    selectedPoi?.id,
                    1
                )
            )
            it.subPois.forEach { subPoi ->
                if (subPoi.subName.endsWith("门")) {
                    list.add(
                        PoiInfo(
                            it.provinceName,
                            it.cityName,
                            "",
                            subPoi.title,
                            subPoi.subName,
                            subPoi.latLonPoint,
                            it.cityCode,
                            it.adCode,
                            selectedPoi?.id,
                            2
                        )
                    )
                }
            }
        }
        return list
    }

    /**
     * Message 0 runs the debounced city query on the activity, reached through a weak reference.
     * Once the activity has been collected, messages are ignored.
     */
    class SearchHandler(activity: AddressActivity) :
        Handler() {
        override fun handleMessage(msg: Message) {
            val mActivity = reference.get() ?: return
            when (msg.what) {
                0 -> {//通知显示数据
                    mActivity.queryPoiOfCity()
                }
            }
        }

        private val reference: WeakReference<AddressActivity> = WeakReference(activity)

    }
}

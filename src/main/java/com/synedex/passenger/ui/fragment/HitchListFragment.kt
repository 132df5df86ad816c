/*
 * Lists hitch orders for a route and lets the passenger join one. The route, party size, start
 * time and car type come from fragment arguments. initUI runs a query through the activity-scoped
 * HitchViewModel. Tapping a row's carpool button sends a join request built from those same
 * values. On success a ResultDialog opens, and confirming it navigates to the new order; on
 * failure the error message is toasted.
 */
package com.synedex.passenger.ui.fragment

import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.core.os.bundleOf
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentHitchListBinding
import com.synedex.passenger.domain.HitchOrderModel
import com.synedex.passenger.domain.JoinHitchOrderParams
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ui.adapter.HitchOrderListAdapter
import com.synedex.passenger.ui.dialog.ResultDialog
import com.synedex.passenger.viewmodel.HitchViewModel
import com.quabenix.common.toast
import com.quabenix.map.string

class HitchListFragment : BaseFragment<FragmentHitchListBinding>() {
    /**
     * Scoped to the hosting activity, so this instance outlives the fragment's view.
     */
    private val viewModel: HitchViewModel by activityViewModels()
    var adapter: HitchOrderListAdapter? = null
    /**
     * Read lazily on first use. A missing key gives 0, but if the arguments themselves are absent
     * the assertion throws.
     */
    private val personNum: Int by lazy {
        arguments?.getInt("personNum")!!
    }
    /**
     * getParcelable returns null for a missing key, so both POI entries must be present or this
     * throws.
     */
    private val startPoi: PoiInfo by lazy {
        arguments?.getParcelable<PoiInfo>("startPoi")!!
    }
    private val endPoi: PoiInfo by lazy {
        arguments?.getParcelable<PoiInfo>("endPoi")!!
    }
    private val startTime: Long by lazy {
        arguments?.getLong("startTime")!!
    }

    override fun initUI() {
        val carType = arguments?.getInt("carType")!!

        queryHitchList(
            startPoi.id!!,
            endPoi.id!!,
            startTime,
            carType
        )
    }

    private fun queryHitchList(startId: Int, endId: Int, startTime: Long, carType: Int) {
        viewModel.queryHitchList(startId, endId, startTime, carType).observe(this) {
            // Built once, so later emissions only swap the list and keep the carpool button
            // wiring; a recreated view's list gets it again.
            if (adapter == null) {
                adapter = HitchOrderListAdapter().apply {
                    addChildClickViewIds(R.id.btn_carpool)
                    setOnItemChildClickListener { _, _, position ->
                        joinHitchOrder(data[position])
                    }
                }
            }
            // Attaches only when the current view's list has no adapter, so the empty view is set
            // once per view.
            if (binding.rvList.adapter == null) {
                binding.rvList.adapter = adapter
                adapter!!.setEmptyView(R.layout.view_car_empty)
            }
            // Replaces the shown rows with this emission's list.
            adapter!!.setList(it)
        }
    }

    /**
     * The ids and titles of both POIs must be non-null. Their coordinates are sent as strings
     * produced by string().
     */
    fun joinHitchOrder(hitchOrder: HitchOrderModel) {
        viewModel.joinHitchOrder(
            JoinHitchOrderParams(
                hitchOrder.id!!,
                personNum,
                startPoi.title!!,
                endPoi.title!!,
                startPoi.id!!,
                endPoi.id!!,
                startPoi.latLonPoint.string(),
                endPoi.latLonPoint.string(),
                startTime
            )
        ).observe(viewLifecycleOwner) {
            if (it.isSuccess) {
                // Navigation waits for the dialog's granted callback; showing the dialog alone
                // does not navigate.
                ResultDialog(hitchOrder).onGranted {
                    findNavController().navigate(
                        R.id.action_hitchListFragment_to_hitchOrderFragment,
                        bundleOf(
                            "orderId" to it.getOrNull()!!.orderId
                        )
                    )
                }.show(childFragmentManager, null)
            } else if (it.isFailure) {
                    // A failure without a message shows no toast.
                    it.exceptionOrNull()?.message?.let { msg -> toast(msg) }
            }
        }
    }

}

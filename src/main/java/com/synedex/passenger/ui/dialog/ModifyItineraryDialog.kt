/*
 * A bottom dialog for changing an order's destination. newInstance packs the order id, car type
 * and both points into arguments, and initContentView reads them back and shows the current end
 * point. Tapping the end point opens AddressActivity. A returned point replaces the end point on
 * screen and triggers a TravelViewModel intercity price query. Confirming sends the order id and
 * current end point to modifyItinerary and dismisses when that LiveData emits.
 */
package com.synedex.passenger.ui.dialog

import android.app.Activity
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.synedex.passenger.R
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ui.activity.AddressActivity
import com.synedex.passenger.viewmodel.TravelViewModel
import com.quabenix.common.model.request.ModifyItineraryOptions
import com.quabenix.common.model.request.OrderParams
import com.quabenix.map.string
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.sdk27.coroutines.onClick

class ModifyItineraryDialog : BaseBottomDialogFragment() {

    companion object {
        fun newInstance(
            orderId: Int, carType: Int, startInfo: PoiInfo, endInfo: PoiInfo
        ): ModifyItineraryDialog {
            val dialog = ModifyItineraryDialog()
            dialog.arguments = bundleOf(
                "startPoiInfo" to startInfo,
                "endPoiInfo" to endInfo,
                "orderId" to orderId,
                "carType" to carType
            )
            return dialog
        }
    }

    override val title: String by lazy { getString(R.string.modify_itinerary) }

    private val viewModel by activityViewModels<TravelViewModel>()

    /**
     * These fields are filled in initContentView. The !! uses later assume that it ran with all
     * four arguments present, as newInstance supplies.
     */
    private var orderId: Int? = null
    private var carType: Int? = null

    private var startPoi: PoiInfo? = null
    private var endPoi: PoiInfo? = null

    override fun initContentView(view: View) {
        // getInt returns 0 for a missing key, so these are null only when there are no arguments
        // at all.
        orderId = arguments?.getInt("orderId")
        carType = arguments?.getInt("carType")

        startPoi = arguments?.getParcelable("startPoiInfo")
        endPoi = arguments?.getParcelable("endPoiInfo")

        requireView().findViewById<TextView>(R.id.tv_modified_add)
            .apply {
                text = endPoi?.title
            }.onClick {
                // Request code 0 is the value onActivityResult checks to recognise this address
                // pick.
                startActivityForResult(
                    AnkoInternals.createIntent(
                        requireActivity(),
                        AddressActivity::class.java,
                        arrayOf<Pair<String, Any?>>("type_address" to AddressActivity.TYPE_SELECT_END, "poi" to endPoi)
                    ),
                    0
                )
            }
    }

    override fun onConfirmButtonClick() {

        // endPoi is still the original destination unless a new one was picked, so confirming
        // without picking resubmits it. The dialog closes on any emitted value, whatever it
        // contains.
        viewModel.modifyItinerary(
            ModifyItineraryOptions(
                orderId!!,
                endPoi!!.title!!,
                endPoi!!.latLonPoint.string()
            )
        ).observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick leaves endPoi, the shown address and the price unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {

            // With RESULT_OK, AddressActivity must return a PoiInfo under "result_poi_info"; the
            // !! throws otherwise.
            this.endPoi = data?.getParcelableExtra<PoiInfo>("result_poi_info")!!

            requireView().findViewById<TextView>(R.id.tv_modified_add).text = endPoi?.title

            // The quote uses the original start point and the newly picked end point, including
            // each point's cityCode and adCode.
            viewModel.queryIntercityPrice(
                OrderParams(
                    carType!!,
                    0,
                    startPoi!!.title!!,
                    startPoi!!.latLonPoint.string(),
                    endPoi!!.title!!,
                    endPoi!!.latLonPoint.string(),
                    startPoi!!.cityCode,
                    endPoi!!.cityCode,
                    startPoi!!.adCode,
                    endPoi!!.adCode
                )
            ).observe(viewLifecycleOwner) {
                // orderPrice is divided by 100 before formatting, so 2550 becomes 25.5 in the
                // estimate_amount template. The result is then parsed as HTML.
                requireView().findViewById<TextView>(R.id.tv_modified_price).text =
                    Html.fromHtml(
                        String.format(
                            requireContext().getString(R.string.estimate_amount),
                            it!!.orderPrice / 100.0f
                        )
                    )
            }
        }
    }

    override fun bindContentView() = R.layout.dialog_modify_itinerary

    override var isShowConfirmButton = true
}

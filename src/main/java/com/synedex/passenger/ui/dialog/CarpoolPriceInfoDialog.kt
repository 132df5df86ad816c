/*
 * Shows a bottom-sheet breakdown of a carpool fare with no confirm button. newInstance packs the
 * price model, seat fee, car seat count and booked people count into the fragment arguments.
 * initContentView reads them back once the view exists, derives the base share, total and deposit,
 * and writes each amount divided by 100 with two decimals.
 */
package com.synedex.passenger.ui.dialog

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.synedex.passenger.R
import com.quabenix.common.model.PriceModel
import kotlin.math.floor

class CarpoolPriceInfoDialog : BaseBottomDialogFragment() {

    override val title = "费用明细"

    companion object {

        fun newInstance(
            model: PriceModel,
            seatPrice: Int,
            carSeatsNum: Int,
            peopleNum: Int
        ): CarpoolPriceInfoDialog {
            val dialog = CarpoolPriceInfoDialog()
            dialog.arguments = bundleOf(
                "price" to model,
                "seatPrice" to seatPrice,
                "carSeatsNum" to carSeatsNum,
                "peopleNum" to peopleNum
            )
            return dialog
        }
    }

    override var isShowConfirmButton = false

    override fun bindContentView(): Int {
        return R.layout.dialog_carpool_price
    }

    override fun initContentView(view: View) {
        // The arguments are only filled by newInstance, so the dialog must be created through it;
        // a missing bundle throws on these non-null assertions.
        val price = arguments?.getParcelable<PriceModel>("price")!!
        val seatPrice = arguments?.getInt("seatPrice")!!
        val carSeatsNum = arguments?.getInt("carSeatsNum")!!
        val peopleNum = arguments?.getInt("peopleNum")!!
        // Base price is split over the passenger seats (driver excluded) and charged per booked person
        val baseFee = floor(price.getBasePrice() * 1.0f / (carSeatsNum - 1) * peopleNum)
        // Continuing the example with a beyond fee of 500 and seatPrice 200, the total is 500 +
        // 1500 + 200 = 2200, shown as 22.00元.
        val finalFee = price.getBeyondFee() + baseFee + seatPrice
        // floor returns a Float here, so dividing by the integer 100 still keeps the cents.
        this.view!!.findViewById<TextView>(R.id.tv_base_fee).text =
            String.format("%.2f元", baseFee / 100)


        this.view!!.findViewById<TextView>(R.id.tv_mileage_fee).text =
            String.format("%.2f元", price.getBeyondFee() / 100f)
        this.view!!.findViewById<TextView>(R.id.tv_seat_fee).text =
            String.format("%.2f元", seatPrice / 100f)
        this.view!!.findViewById<TextView>(R.id.tv_final_fee).text =
            String.format("%.2f元", finalFee / 100f)
        // Deposit: 10% of base and mileage fee plus the full seat fee
        this.view!!.findViewById<TextView>(R.id.tv_deposit).text =
            String.format("%.2f元", floor(seatPrice + (baseFee + price.getBeyondFee()) * 0.1f) / 100f)

    }

    /**
     * The confirm button is hidden, so this handler is left empty.
     */
    override fun onConfirmButtonClick() {

    }
}

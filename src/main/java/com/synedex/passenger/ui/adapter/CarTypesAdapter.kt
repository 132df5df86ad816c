/*
 * Shows car types as cards with one of them selected at a time, tracked by currentPosition. An
 * item click moves the selection and rebinds the old and new cards. convert then draws the
 * selected card white, raised, full opacity and scaled to 1.05, and every other card grey, flat
 * and half transparent. updateCars resets the selection to the first car before swapping in a new
 * list. currentCarItem returns the selected car, or null when the list is empty.
 */
package com.synedex.passenger.ui.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Html
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.StyleSpan
import android.widget.CheckedTextView
import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.quabenix.common.model.ExpressPriceModel
import com.quabenix.imageloader.load
import org.jetbrains.anko.append
import org.jetbrains.anko.dip

class CarTypesAdapter : BaseQuickAdapter<ExpressPriceModel, BaseViewHolder>(R.layout.item_car_express) {

    /**
     * Index of the selected card. It is reset to 0 by updateCars so an index from an earlier list
     * is not carried into a new one.
     */
    private var currentPosition = 0

    init {
        setOnItemClickListener { _, _, i ->
            if (i != currentPosition) {
                notifyItemChanged(currentPosition)
                currentPosition = i
                notifyItemChanged(currentPosition)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: ExpressPriceModel) {
        holder.getView<ImageView>(R.id.iv_car).load(item.img)
        holder.setText(R.id.ctv_name, item.carTypeName)
        // Taxis show metered-fare text in place of a price. The text is a bold, centered 14dp
        // heading, followed on a new line by a 10dp note; the true flag makes the sizes dp.
        if (item.isTaxi) {
            val spannableText = SpannableStringBuilder().apply {
                append(
                        "打表计费",
                        AbsoluteSizeSpan(14, true),
                        StyleSpan(Typeface.BOLD),
                        AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER)
                )
                appendLine()
                append("请在下车前完成支付", AbsoluteSizeSpan(10, true))
            }
            holder.setText(R.id.tv_price, spannableText)
        } else {
            // wyPrice is in hundredths, so 1999 renders as a large 19.99 between small grey prefix
            // and suffix text.
            holder.setText(
                    R.id.tv_price,
                    Html.fromHtml("<font color='#666666'><small>约</small></font>" +
                            "<big>${String.format("%.2f", item.wyPrice / 100f)}</big>" +
                            "<font color='#666666'><small>元</small></font>")
            )
        }
        with(holder.getView<CheckedTextView>(R.id.ctv_name)) {
            isChecked = currentPosition == holder.adapterPosition
            typeface = if (currentPosition == holder.adapterPosition) {
                Typeface.defaultFromStyle(Typeface.BOLD)
            } else {
                Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        }
        // The row's root view must be a CardView for this cast. Every property is set in both
        // branches because recycled cards would otherwise keep the previous row's look.
        with(holder.itemView as CardView) {
            if (currentPosition != holder.adapterPosition) {
                setCardBackgroundColor(Color.parseColor("#e6e6e6"))
                cardElevation = 0f
                alpha = 0.5f
                scaleX = 1.0f
                scaleY = 1.0f
            } else {
                setCardBackgroundColor(Color.WHITE)
                cardElevation = context.dip(2).toFloat()
                alpha = 1f
                scaleX = 1.05f
                scaleY = 1.05f
            }
        }
    }

    fun updateCars(list: List<ExpressPriceModel>?) {
        currentPosition = 0
        setList(list)
    }

    fun currentCarItem(): ExpressPriceModel? {
        if (data.isNotEmpty()) {
            // Reads the current selection; the empty check above covers a list with no items.
            return data[currentPosition]
        }
        return null
    }
}

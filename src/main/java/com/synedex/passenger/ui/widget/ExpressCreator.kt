/*
 * A booking panel that keeps its own chosen departure time and passenger. When the call button is
 * tapped, it hands them to the caller's block together with the car type selected in the adapter.
 * The host supplies the from/to handlers and texts and the car list. showMode switches between
 * address entry and booking and clears the choices on the way back. Its pickers are shown through
 * the context's activity, which must be a FragmentActivity.
 */
package com.synedex.passenger.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.synedex.passenger.R
import com.synedex.passenger.domain.ExpressOptions
import com.synedex.passenger.ui.adapter.CarTypesAdapter
import com.synedex.passenger.ui.dialog.PassengerSelector
import com.synedex.passenger.ui.dialog.TimePickerDialog
import com.quabenix.common.model.Contact
import com.quabenix.common.model.ExpressPriceModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The express booking panel: mode 0 shows the from/to fields, mode 1 adds the car types, the
 * departure time, the passenger ("代叫") and the call button.
 */
open class ExpressCreator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val carsAdapter = CarTypesAdapter()
    /**
     * Null means no time has been picked; showMode(0) resets it to null.
     */
    private var useTime: Long? = null
    private var usePassenger: Contact? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_express_creator, this, true)
        findViewById<RecyclerView>(R.id.rv_cars).adapter = carsAdapter
        findViewById<View>(R.id.tv_time).setOnClickListener { pickTime() }
        findViewById<View>(R.id.tv_passenger).setOnClickListener { pickPassenger() }
    }

    /**
     * The cast fails unless the view was inflated with a FragmentActivity context.
     */
    private val fragmentManager get() = (context as FragmentActivity).supportFragmentManager

    private fun pickTime() {
        // The picker starts at the current moment and sets no minute step, unlike pickGoTime used
        // by the booking fragments.
        TimePickerDialog.Builder()
            .setTitle("选择出发时间")
            .setStartDate(Calendar.getInstance())
            .setPositiveButton("确定") {
                useTime = it.timeInMillis
                findViewById<TextView>(R.id.tv_time).text =
                    SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(it.time)
            }
            .show(fragmentManager)
    }

    private fun pickPassenger() {
        val selector = PassengerSelector.newInstance(usePassenger)
        selector.onConfirmPassenger {
            usePassenger = it
            // Falls back to the phone number when the contact has no name.
            findViewById<TextView>(R.id.tv_passenger).text = it.name ?: it.phone
        }
        selector.show(fragmentManager, null)
    }

    fun onFromButtonClick(block: () -> Unit) {
        findViewById<View>(R.id.tv_from).setOnClickListener { block() }
    }

    fun onToButtonClick(block: () -> Unit) {
        findViewById<View>(R.id.tv_to).setOnClickListener { block() }
    }

    fun onCallButtonClick(block: (ExpressOptions) -> Unit) {
        findViewById<View>(R.id.btn_call).setOnClickListener {
            // -1 stands for no car item selected in the adapter.
            block(ExpressOptions(carsAdapter.currentCarItem()?.carTypeId ?: -1, useTime, usePassenger))
        }
    }

    fun updateFromText(text: String?) {
        findViewById<TextView>(R.id.tv_from).text = text
    }

    fun updateToText(text: String?) {
        findViewById<TextView>(R.id.tv_to).text = text
    }

    /**
     * 0: address entry; 1: car list and booking. Going back to 0 forgets the time and passenger.
     */
    fun showMode(mode: Int) {
        findViewById<View>(R.id.ll_cars).visibility = if (mode == 1) View.VISIBLE else View.GONE
        // Any mode other than 1 hides the car list, but only mode 0 clears the time and passenger.
        if (mode == 0) {
            useTime = null
            usePassenger = null
            findViewById<TextView>(R.id.tv_time).text = "现在出发"
            findViewById<TextView>(R.id.tv_passenger).text = "代叫"
        }
    }

    fun updateCars(list: List<ExpressPriceModel>?) {
        carsAdapter.updateCars(list)
    }
}

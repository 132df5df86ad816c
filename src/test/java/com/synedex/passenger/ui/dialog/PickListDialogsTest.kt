package com.synedex.passenger.ui.dialog

import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quabenix.common.model.RouteCity
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.TestSupport.waitFor
import com.synedex.passenger.livedata.PreOrder
import com.synedex.passenger.ui.activity.Device
import com.synedex.passenger.ui.activity.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import top.defaults.view.PickerView
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PickListDialogsTest {
    private lateinit var host: MainActivity

    @Before
    fun setUp() {
        TestSupport.freshServer()
        Device.reset()
        PreOrder.remarks.value = null
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private inline fun <reified T> FragmentActivity.shown() =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun confirm(dialog: androidx.fragment.app.Fragment) {
        dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.idle()
    }

    @Test
    fun citySelectorConfirmsTheCityUnderThePicker() {
        val cities = runBlocking { NetworkService.api.queryIntercityCitiesOfStart(2) }.data
        var picked: RouteCity? = null
        CitySelector.newInstance(cities) { picked = it }.show(host.supportFragmentManager, null)
        TestSupport.idle()
        val picker = host.shown<CitySelector>()!!.requireView().findViewById<PickerView>(R.id.pickerView)
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, picker.height + 1f, 0))
        confirm(host.shown<CitySelector>()!!)
        assertEquals(cities[1].city, picked!!.city)
        assertEquals(null, host.shown<CitySelector>())
    }

    @Test
    fun remarksFromServerCheckedAndKept() {
        RemarkSelector().show(host.supportFragmentManager, null)
        val rv = { host.shown<RemarkSelector>()!!.requireView().findViewById<RecyclerView>(R.id.rv_chips) }
        waitFor("remarks") { (rv().adapter?.itemCount ?: 0) > 0 }
        TestSupport.idle()
        rv().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        confirm(host.shown<RemarkSelector>()!!)
        assertEquals("Travelling with a child", host.viewModel.remark)
        RemarkSelector().show(host.supportFragmentManager, null)
        TestSupport.idle()
        val chips = rv()
        assertEquals(true, (chips.findViewHolderForAdapterPosition(1)!!.itemView as CheckBox).isChecked)
        assertFalse((chips.findViewHolderForAdapterPosition(0)!!.itemView as CheckBox).isChecked)
    }

    @Test
    fun timePickerGivesSelectedTimeOnTenMinuteSteps() {
        val start = Calendar.getInstance()
        val wanted = (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, 1); set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 3) }
        var got: Calendar? = null
        TimePickerDialog.Builder().setStartDate(start).setSelectedDate(wanted).setPositiveButton("OK") { got = it }
            .show(host.supportFragmentManager)
        TestSupport.idle()
        confirm(host.shown<TimePickerDialog>()!!)
        assertEquals(9, got!!.get(Calendar.HOUR_OF_DAY))
        assertEquals(10, got!!.get(Calendar.MINUTE))
        assertEquals(wanted.get(Calendar.DAY_OF_MONTH), got!!.get(Calendar.DAY_OF_MONTH))
    }
}

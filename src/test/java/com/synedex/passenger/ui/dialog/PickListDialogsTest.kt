/*
 * Exercises three pickers hosted by MainActivity: CitySelector, RemarkSelector and
 * TimePickerDialog. setUp resets Device state and clears the remarks held in PreOrder before
 * building the host, so remarks left by another test cannot pre-check chips. Each test shows a
 * picker, acts on its views and presses btn_confirm through confirm. It then reads the result from
 * a callback or from the host's view model. The last test also rebuilds the activity from its
 * marshalled saved state.
 */
package com.synedex.passenger.ui.dialog

import android.os.*
import android.view.*
import android.widget.CheckBox
import androidx.fragment.app.*
import androidx.recyclerview.widget.RecyclerView
import com.quabenix.common.model.RouteCity
import com.synedex.passenger.*
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport.idle
import com.synedex.passenger.livedata.PreOrder
import com.synedex.passenger.ui.activity.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.android.controller.ActivityController
import top.defaults.view.PickerView
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class PickListDialogsTest {
  private lateinit var controller: ActivityController<MainActivity>
  private lateinit var host: MainActivity

  @Before
  fun setUp() {
    Device.reset()
    PreOrder.remarks.value = null
    controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    host = controller.get()
  }

  /**
   * Returns the first fragment of type T in the activity's manager, or null once it has been
   * dismissed.
   */
  private inline fun <reified T> FragmentActivity.shown() =
    supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

  private fun confirm(dialog: Fragment) {
    dialog.requireView().findViewById<View>(R.id.btn_confirm).performClick()
    // idle lets the click's dismissal and any posted callbacks run before the test checks results.
    idle()
  }

  @Test
  fun citySelectorConfirmsTheCityUnderThePicker() {
    // The city list comes from the stub API; the assertion below needs at least two entries in it.
    val cities = runBlocking { NetworkService.api.queryIntercityCitiesOfStart(2) }.data
    var picked: RouteCity? = null
    CitySelector.newInstance(cities) { picked = it }.show(host.supportFragmentManager, null)
    idle()
    val picker = host.shown<CitySelector>()!!.requireView().findViewById<PickerView>(R.id.pickerView)
    // A touch-up just below the picker's bottom edge; the assertion below expects it to leave the
    // second city under the picker.
    picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10f, picker.height + 1f, 0))
    confirm(host.shown<CitySelector>()!!)
    assertEquals(cities[1].city, picked!!.city)
    assertEquals(null, host.shown<CitySelector>())
  }

  @Test
  fun remarksFromServerCheckedAndKept() {
    RemarkSelector().show(host.supportFragmentManager, null)
    // Kept as a lambda so each call finds the selector shown now; after a reshow the earlier view
    // is no longer the one on screen.
    val rv = { host.shown<RemarkSelector>()!!.requireView().findViewById<RecyclerView>(R.id.rv_chips) }
    // The chips load from the server, so the adapter is empty at first.
    TestSupport.waitFor("remarks") { (rv().adapter?.itemCount ?: 0) > 0 }
    idle()
    // The chip at position 1 is the one whose text the remark assertion expects.
    rv().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
    confirm(host.shown<RemarkSelector>()!!)
    assertEquals("Travelling with a child", host.viewModel.remark)
    // Reopening must pre-check the confirmed chip and leave the others unchecked.
    RemarkSelector().show(host.supportFragmentManager, null)
    idle()
    val chips = rv()
    assertEquals(true, (chips.findViewHolderForAdapterPosition(1)!!.itemView as CheckBox).isChecked)
    assertFalse((chips.findViewHolderForAdapterPosition(0)!!.itemView as CheckBox).isChecked)
    // a chip toggled, then the sheet closed without confirming: the saved remarks stay
    chips.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    host.shown<RemarkSelector>()!!.requireView().findViewById<View>(R.id.btn_close).performClick()
    idle()
    assertEquals("Travelling with a child", host.viewModel.remark)
  }

  @Test
  fun timePickerButtonsSurviveSavedState() {
    var picked: Calendar? = null
    // The positive button's lambda receives the selected Calendar; picked stays null unless it
    // runs.
    TimePickerDialog.Builder().setPositiveButton("OK") { picked = it }.show(host.supportFragmentManager)
    idle()
    // the app goes to the background, its saved state is marshalled, and it comes back from it
    val parcel = Parcel.obtain().apply { writeBundle(Bundle().also { controller.saveInstanceState(it) }); setDataPosition(0) }
    // A new activity is set up from that bundle, and its fragment manager recreates the shown
    // dialog.
    val back = Robolectric.buildActivity(MainActivity::class.java).setup(parcel.readBundle(javaClass.classLoader)).get()
    confirm(back.shown<TimePickerDialog>()!!)
    // Being set proves the restored dialog still calls the listener given before the save.
    assertNotNull(picked)
  }
}

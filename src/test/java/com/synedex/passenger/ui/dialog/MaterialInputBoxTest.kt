/*
 * Drives the delivery tab of the main screen end to end under Robolectric. A stored ad code is
 * written before the activity starts, and the delivery page is made current. Its goods row then
 * opens a MaterialInputBox child dialog, and the text typed there is confirmed back onto the page.
 * setUp resets the stub server and grants location first, so each test begins from the same state.
 */
package com.synedex.passenger.ui.dialog

import com.synedex.passenger.TestSupport.idle
import android.preference.PreferenceManager
import android.view.View
import android.widget.*
import com.synedex.passenger.*
import com.synedex.passenger.ui.activity.MainActivity
import com.synedex.passenger.ui.fragment.DeliveryFragment
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class MaterialInputBoxTest {
    @Before
    fun setUp() = TestSupport.run { freshServer(); grantLocation() }

    @Test
    fun goodsDescriptionReachesBeijingDeliveryScreen() {
        // commit rather than apply writes synchronously, so the value is in place before
        // MainActivity is built.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putString("lastAdCode", "110105").commit()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.waitFor("delivery tab") { main.fragments.any { it is DeliveryFragment } }
        main.binding.vpContainer.currentItem = main.fragments.indexOfFirst { it is DeliveryFragment }
        idle()
        val delivery = main.supportFragmentManager.fragments.filterIsInstance<DeliveryFragment>().first()
        delivery.requireView().findViewById<View>(R.id.ll_material).performClick()
        idle()
        // The box is shown through the delivery fragment's child manager, not the activity's, so
        // it is looked up there.
        val box = delivery.childFragmentManager.fragments.filterIsInstance<MaterialInputBox>().first().requireView()
        box.findViewById<EditText>(R.id.et_material).setText(" books ")
        box.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
        // The padded input " books " must come back as "books", so the page shows the trimmed
        // text.
        assertEquals("books", delivery.requireView().findViewById<TextView>(R.id.tv_material).text.toString())
    }
}

/*
 * Checks the safety centre reached from the home drawer: the police dial, and setting an emergency
 * contact in an editor dialog, including both blank-field toasts. setUp resets the server, logs in
 * and opens the screen through openFromDrawer. fill confirms through laterClick, so both confirms
 * in emergencyContactNeedsNameAndPhone reach the editor. Results are checked on the row label, on
 * the server copy of the user and in Caches.
 */
package com.synedex.passenger.ui.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.ui.dialog.EmergencyContactEditor
import com.synedex.passenger.util.Caches
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SecurityActivityTest {
    private lateinit var safety: SecurityActivity

    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.login()
        safety = openFromDrawer { binding.menu.tvSafety }
    }

    /**
     * Row text that shows whether an emergency contact is set.
     */
    private fun label() = safety.text(R.id.ctv_6)

    private fun editor(): View {
        safety.click(R.id.ctv_6)
        // single() fails when the tap shows no editor or more than one.
        return safety.supportFragmentManager.fragments.filterIsInstance<EmergencyContactEditor>().single().requireView()
    }

    private fun View.fill(name: String, phone: String) {
        findViewById<EditText>(R.id.et_name).setText(name)
        findViewById<EditText>(R.id.et_phone).setText(phone)
        laterClick(findViewById(R.id.btn_confirm))
    }

    @Test
    fun safetyCentreCallsPolice() {
        assertEquals(safety.getString(R.string.not_added), label())
        assertEquals(View.GONE, safety.findViewById<View>(R.id.driver_group).visibility)
        // The police button is tapped through laterClick and must start a dial to 110.
        laterClick(safety.findViewById(R.id.btn_police))
        val dial = shadowOf(safety).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:110", dial.data.toString())
    }

    @Test
    fun setEmergencyContact() {
        editor().fill("Li Lei", "13900000002")
        // The label changes after the save round trip, so it is awaited before the server and the
        // cache are read.
        await("label added") { label() == safety.getString(R.string.added) }
        assertEquals("Li Lei" to "13900000002", serverUser().run { emergencyContact to emergencyContactPhone })
        assertEquals("Li Lei", Caches.userInfo!!.emergencyContact)
    }

    @Test
    fun emergencyContactNeedsNameAndPhone() {
        val editor = editor()
        editor.fill("", "13900000002")
        assertEquals("请填写联系人姓名", toast())
        // A phone of a single space counts as missing and gives the phone toast.
        editor.fill("Li Lei", " ")
        assertEquals("请填写联系人电话", toast())
        assertEquals(safety.getString(R.string.not_added), label())
        // After both rejected confirms, nothing may be stored on the server.
        assertNull(serverUser().emergencyContact)
    }
}

/*
 * Tests the launcher's first and later starts against a fresh server. On a first start the
 * agreement dialog appears. Agreeing records consent in Caches and asks for fine location and
 * phone state together, and granting both opens MainActivity and finishes the launcher. Declining
 * shows a bottom alert and starts nothing. A later start with consent already stored shows no
 * dialog and opens home after a delay.
 */
package com.synedex.passenger.ui.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import java.time.Duration
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import com.synedex.passenger.ui.dialog.AgreementDialog
import com.synedex.passenger.ui.dialog.BottomAlertDialog
import com.synedex.passenger.util.Caches
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    private val permissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)

    @Before
    fun setUp() = TestSupport.freshServer()

    private fun idle() = TestSupport.idle()

    /**
     * Returns the first fragment of type T in the activity's manager, or null when none is
     * attached.
     */
    private inline fun <reified T : DialogFragment> LauncherActivity.dialog(): T? =
        supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    @Test
    fun firstStartAgreeGrantOpensHome() {
        assertFalse(Caches.isAgreementGranted)
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle()
        val agreement = launcher.dialog<AgreementDialog>()!!
        agreement.requireView().findViewById<TextView>(R.id.btn_yes).performClick()
        idle()
        assertTrue(Caches.isAgreementGranted)

        // the system prompt for both permissions; the user grants them, a while later
        System.gc()
        val request = shadowOf(launcher).lastRequestedPermission
        assertEquals(permissions.toSet(), request.requestedPermissions.toSet())
        // The grant is set on the shadow application first, so permission checks made while the
        // result is handled see the permissions as held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        // The result is delivered directly, with PERMISSION_GRANTED for each requested permission
        // in request order.
        launcher.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
        )
        idle()
        val next = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(launcher.isFinishing)
        // Building MainActivity from the started intent checks that home comes up with its drawer
        // and map.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        assertNotNull(main.binding.drawerLayout)
        assertNotNull(main.binding.mapView.map)
    }

    @Test
    fun declineShowsMustAgreeAlert() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle()
        launcher.dialog<AgreementDialog>()!!.requireView().findViewById<TextView>(R.id.btn_no).performClick()
        idle()
        val alert = launcher.dialog<BottomAlertDialog>()!!
        val message = alert.requireView().findViewById<TextView>(R.id.tv_message).text.toString()
        // The expected message is need_agree_agreement formatted with app_name, so the check
        // follows both resources.
        assertEquals(launcher.getString(R.string.need_agree_agreement).format(launcher.getString(R.string.app_name)), message)
        assertFalse(Caches.isAgreementGranted)
        assertTrue(shadowOf(launcher).nextStartedActivity == null)
    }

    @Test
    fun laterStartFadesInToHome() {
        Caches.isAgreementGranted = true
        TestSupport.grantLocation()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        idle()
        assertTrue(launcher.dialog<AgreementDialog>() == null)
        // Advances the main looper by 2100 ms so that the delayed start of home can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))
        assertEquals(MainActivity::class.java.name, shadowOf(launcher).nextStartedActivity.component!!.className)
    }
}

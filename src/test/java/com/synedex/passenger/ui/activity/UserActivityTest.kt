/*
 * Checks the profile screen reached from the home screen's edit link: showing the cached user, and
 * saving nickname, gender and birthday through dialogs, with the server copy read back through
 * searchUserInfo. openProfile builds MainActivity, taps tv_edit and builds UserActivity from the
 * intent that was started, keeping main alive so its views can be checked afterwards. edit taps a
 * row, lets the test set the newest dialog's input, confirms and waits for the row to show the
 * expected text.
 */
package com.synedex.passenger.ui.activity

import org.robolectric.Robolectric.buildActivity
import android.app.Activity
import android.view.View
import android.widget.*
import androidx.fragment.app.DialogFragment
import com.synedex.passenger.*
import com.synedex.passenger.TestSupport.idle
import com.synedex.passenger.util.Caches
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.assertEquals
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import top.defaults.view.*
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class UserActivityTest {
    private lateinit var main: MainActivity
    private lateinit var user: UserActivity

    /**
     * The server is reset before login so that each test starts with a new user.
     */
    @Before
    fun setUp() = TestSupport.run { freshServer(); grantLocation(); login() }

    private fun server() = runBlocking { NetworkService.api.searchUserInfo(Caches.accessToken!!) }.data

    private fun openProfile() {
        main = buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(R.id.tv_edit).performClick()
        idle()
        // Building from the started intent passes on any extras main put in it.
        user = buildActivity(UserActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
    }

    private fun text(id: Int) = user.findViewById<TextView>(id).text.toString()
    /**
     * Compares the resource id the avatar drawable was created from, not the pixels.
     */
    private fun avatar(a: Activity) = shadowOf(a.findViewById<ImageView>(R.id.iv_avatar).drawable).createdFromResId

    private fun edit(row: Int, id: Int, shown: String, pick: View.() -> Unit) {
        user.findViewById<View>(row).performClick()
        idle()
        // The dialog added last is the one the row tap just opened.
        user.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView().run {
            pick()
            findViewById<View>(R.id.btn_confirm).performClick()
        }
        TestSupport.waitFor(shown) { text(id) == shown }
    }

    @Test
    fun profileShowsCachedUser() {
        // Calendar months start at 0, so month 4 is May and the row must read 1990-05-17; sex 1
        // must show the female label and the female avatar.
        Caches.userInfo = Caches.userInfo!!.apply { sex = 1; birthday = Calendar.getInstance().apply { set(1990, 4, 17) }.timeInMillis }
        openProfile()
        assertEquals(Caches.userInfo!!.nickName, text(R.id.tv_nickname))
        assertEquals("女", text(R.id.tv_gender))
        assertEquals("1990-05-17", text(R.id.tv_age))
        assertEquals(R.drawable.ic_avatar_female, avatar(user))
    }

    @Test
    fun nicknameSavedAndShownInDrawer() {
        openProfile()
        // The text is entered with surrounding spaces, and both the row and the server must end up
        // with it trimmed.
        edit(R.id.rl_nickname, R.id.tv_nickname, "Rider") { findViewById<EditText>(R.id.et_nickname).setText(" Rider ") }
        assertEquals("Rider", main.findViewById<TextView>(R.id.tv_nick_name).text.toString())
        assertEquals("Rider", server().nickName)
    }

    @Test
    fun genderSavedAndAvatarChanges() {
        openProfile()
        // Picker position 1 must save sex 1 on the server and switch the avatar.
        edit(R.id.rl_gender, R.id.tv_gender, "女") { findViewById<PickerView>(R.id.pickerView).selectedItemPosition = 1 }
        assertEquals(1, server().sex)
        assertEquals(R.drawable.ic_avatar_female, avatar(user))
        // main's drawer avatar must update as well, without main being rebuilt.
        assertEquals(R.drawable.ic_avatar_female, avatar(main))
    }

    @Test
    fun birthdayPickedFromTwentyYearsAgoAndSaved() {
        openProfile()
        edit(R.id.rl_age, R.id.tv_age, "2001-01-02") {
            val date = findViewById<DateTimePickerView>(R.id.time_picker)
            // The date picker must open 20 years before the current year.
            assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 20, date.selectedDate.get(Calendar.YEAR))
            // Month 0 is January, so the row must read 2001-01-02.
            date.setSelectedDate(Calendar.getInstance().apply { set(2001, 0, 2) })
        }
        // The cached birthday after saving must equal the one the server returns.
        assertEquals(Caches.userInfo!!.birthday, server().birthday)
    }
}

package com.synedex.passenger.ui.activity

import android.view.View
import android.widget.*
import androidx.fragment.app.DialogFragment
import com.quabenix.common.model.UserParam
import com.synedex.passenger.NetworkService
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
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

    @Before
    fun setUp() {
        TestSupport.freshServer()
        TestSupport.grantLocation()
        TestSupport.login()
    }

    private fun server() = runBlocking { NetworkService.api.searchUserInfo(Caches.accessToken!!) }.data

    private fun openProfile() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestSupport.idle()
        main.findViewById<View>(R.id.tv_edit).performClick()
        TestSupport.idle()
        user = Robolectric.buildActivity(UserActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        TestSupport.idle()
    }

    private fun text(id: Int) = user.findViewById<TextView>(id).text.toString()
    private fun avatar(activity: android.app.Activity) =
        shadowOf(activity.findViewById<ImageView>(R.id.iv_avatar).drawable).createdFromResId

    private fun row(id: Int): View {
        user.findViewById<View>(id).performClick()
        TestSupport.idle()
        return user.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last().requireView()
    }

    private fun View.confirm() {
        findViewById<View>(R.id.btn_confirm).performClick()
        TestSupport.idle()
    }

    @Test
    fun profileShowsCachedUser() {
        val birthday = Calendar.getInstance().apply { set(1990, 4, 17) }.timeInMillis
        runBlocking { NetworkService.api.saveUserInfo(UserParam(sex = 1, birthday = birthday)) }
        Caches.userInfo = server()
        openProfile()
        assertEquals(Caches.userInfo!!.nickName, text(R.id.tv_nickname))
        assertEquals("女", text(R.id.tv_gender))
        assertEquals("1990-05-17", text(R.id.tv_age))
        assertEquals(R.drawable.ic_avatar_female, avatar(user))
    }

    @Test
    fun nicknameSavedAndShownInDrawer() {
        openProfile()
        row(R.id.rl_nickname).apply { findViewById<EditText>(R.id.et_nickname).setText(" Rider ") }.confirm()
        TestSupport.waitFor("nickname saved") { text(R.id.tv_nickname) == "Rider" }
        assertEquals("Rider", main.findViewById<TextView>(R.id.tv_nick_name).text.toString())
        assertEquals("Rider", server().nickName)
        assertEquals("Rider", Caches.userInfo!!.nickName)
    }

    @Test
    fun genderSavedAndAvatarChanges() {
        openProfile()
        row(R.id.rl_gender).apply { findViewById<PickerView>(R.id.pickerView).selectedItemPosition = 1 }.confirm()
        TestSupport.waitFor("gender saved") { text(R.id.tv_gender) == "女" }
        assertEquals(1, server().sex)
        assertEquals(R.drawable.ic_avatar_female, avatar(user))
        assertEquals(R.drawable.ic_avatar_female, avatar(main))
    }

    @Test
    fun birthdaySaved() {
        openProfile()
        val picker = row(R.id.rl_age)
        val date = picker.findViewById<DateTimePickerView>(R.id.time_picker)
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 20, date.selectedDate.get(Calendar.YEAR))
        date.setSelectedDate(Calendar.getInstance().apply { set(2001, 0, 2) })
        picker.confirm()
        TestSupport.waitFor("birthday saved") { text(R.id.tv_age) == "2001-01-02" }
        assertEquals(Caches.userInfo!!.birthday, server().birthday)
    }
}

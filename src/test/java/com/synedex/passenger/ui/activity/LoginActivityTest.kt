/*
 * Drives LoginActivity's navigation fragments against StubServer through password login, SMS
 * registration, password reset, WeChat login with and without a bound phone, closing, and input
 * checks. on finds the shown page through the first fragment's child navigation and waits until
 * that page has the wanted type and a view; the helpers then type or click in it. assertLoggedIn
 * checks the cached user, the server's lookup by token, and the push alias. setUp resets the
 * server, location, push alias and WeChat data.
 */
package com.synedex.passenger.ui.activity

import com.synedex.passenger.TestSupport.waitFor
import org.robolectric.Robolectric.buildActivity
import android.view.View
import android.widget.*
import androidx.fragment.app.Fragment
import com.quabenix.common.model.request.LoginParam
import com.synedex.passenger.*
import com.synedex.passenger.TestSupport.idle
import com.synedex.passenger.manager.PushManager
import cn.jiguang.share.android.api.JShareInterface
import com.synedex.passenger.ui.fragment.*
import com.synedex.passenger.util.Caches
import kotlinx.coroutines.runBlocking
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val local = "13800000001"
    /**
     * The form is typed with the local number, while the cached user and the SMS lookup use the
     * 86-prefixed one.
     */
    private val phone = "86$local"
    /**
     * Set into JShareInterface.testOriginData as the WeChat result. With it left null, the login
     * button shows the client-missing toast instead.
     */
    private val wechat = """{"unionid":"u1","openid":"o1"}"""
    private lateinit var activity: LoginActivity

    @Before
    fun setUp() {
        TestSupport.run { freshServer(); grantLocation() }
        PushManager.deleteAlias()
        JShareInterface.testOriginData = null
    }

    private fun open() = buildActivity(LoginActivity::class.java).setup().get().also { activity = it }
    private fun main() = buildActivity(MainActivity::class.java).setup().get().also { idle() }
    private fun MainActivity.tap(id: Int): String {
        findViewById<View>(id).performClick()
        idle()
        // peek leaves the started intent queued, so a later nextStartedActivity can still take it.
        return shadowOf(this).peekNextStartedActivity().component!!.className
    }
    private fun MainActivity.nick() = findViewById<TextView>(R.id.tv_nick_name).text.toString()

    /**
     * The first fragment of LoginActivity hosts the navigation, and its primary navigation
     * fragment is the page on screen.
     */
    private fun current(): Fragment? =
        activity.supportFragmentManager.fragments.firstOrNull()?.childFragmentManager?.primaryNavigationFragment

    private inline fun <reified F : Fragment> on(): View {
        // Waits for both the type and a created view, because requireView throws while the view is
        // null.
        waitFor(F::class.java.simpleName) { current() is F && current()!!.view != null }
        return current()!!.requireView()
    }

    private fun View.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun View.click(id: Int) = findViewById<View>(id).performClick().also { idle() }
    private fun toast(text: String) = waitFor(text) { ShadowToast.getTextOfLatestToast() == text }

    private fun enterPhone(number: String = local, agree: Boolean = true) = on<LoginFragment>().run {
        type(R.id.et_phone, number)
        findViewById<CheckBox>(R.id.tv_3).isChecked = agree
        click(R.id.btn_code)
    }

    /**
     * Without an explicit code, this reads the last SMS code that the stub server sent to the full
     * number.
     */
    private fun enterCode(code: String? = null) = on<VerifyFragment>().type(R.id.verify_code, code ?: StubServer.lastSmsCode(phone)!!)

    private fun enterPassword(password: String) = on<PasswordFragment>().run {
        type(R.id.et_password, password)
        click(R.id.btn_login)
    }

    private fun assertLoggedIn() {
        waitFor("login screen closes") { activity.isFinishing }
        val user = Caches.userInfo!!
        assertEquals(phone, user.phone)
        assertEquals(user.id, runBlocking { NetworkService.api.searchUserInfo(Caches.accessToken!!) }.data.id)
        // The push alias is app_name followed by the user id.
        assertEquals(activity.getString(R.string.app_name) + user.id, PushManager.currentAlias)
    }

    private fun serverLogin(password: String) =
        runBlocking { NetworkService.api.verifyUser(LoginParam(phone, password, null, null, 1)) }.code

    @Test
    fun cachedUserShownInDrawerAfterRestart() {
        TestSupport.login()
        assertEquals(Caches.userInfo!!.nickName, main().nick())
    }

    @Test
    fun loginGate() {
        // The settings button needs a user. Without a login it opens LoginActivity, and afterwards
        // it opens SettingsActivity.
        assertEquals(LoginActivity::class.java.name, main().tap(R.id.tv_setting))
        TestSupport.login()
        assertEquals(SettingsActivity::class.java.name, main().tap(R.id.tv_setting))
    }

    @Test
    fun passwordLoginFromDrawerShowsUser() {
        StubServer.createUser(phone, "abc12345")
        val main = main()
        main.tap(R.id.tv_nick_name)
        activity = buildActivity(LoginActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        enterPhone()
        enterPassword("abc12345")
        assertLoggedIn()
        assertEquals(Caches.userInfo!!.nickName, main.nick())
    }

    @Test
    fun newPhoneRegistersWithSmsCode() {
        open()
        enterPhone()
        enterCode()
        enterPassword("abc_1234")
        assertLoggedIn()
    }

    @Test
    fun forgottenPasswordIsReset() {
        StubServer.createUser(phone, "old12345")
        open()
        enterPhone()
        on<PasswordFragment>().click(R.id.tv_forget_password)
        enterCode()
        enterPassword("new12345")
        assertLoggedIn()
        // The new password gets code 0 and the old one gets 1001, so the reset changed what the
        // server checks.
        assertEquals(0, serverLogin("new12345"))
        assertEquals(1001, serverLogin("old12345"))
    }

    @Test
    fun wechatFailsThenUnboundOpensBind() {
        open()
        on<LoginFragment>().click(R.id.btn_wechat_login)
        toast("Wechat client not installed")
        assertTrue(current() is LoginFragment)
        // Once data is present, an account with no bound phone goes to BindFragment.
        JShareInterface.testOriginData = wechat
        on<LoginFragment>().click(R.id.btn_wechat_login)
        on<BindFragment>()
    }

    @Test
    fun boundPhoneThroughForgottenPasswordThenWechatLogsInAtOnce() {
        StubServer.createUser(phone, "abc12345")
        JShareInterface.testOriginData = wechat
        open()
        on<LoginFragment>().click(R.id.btn_wechat_login)
        on<BindFragment>().run {
            type(R.id.et_phone, local)
            click(R.id.btn_next)
        }
        on<PasswordFragment>().click(R.id.tv_forget_password)
        enterCode()
        enterPassword("new12345")
        assertLoggedIn()
        // After the cache is wiped, WeChat login has to succeed with no form at all, because the
        // binding is now kept by the server.
        Caches.cleanAll()
        open()
        on<LoginFragment>().click(R.id.btn_wechat_login)
        assertLoggedIn()
    }

    @Test
    fun closeCachesNothing() {
        open()
        on<LoginFragment>().click(R.id.btn_close)
        assertTrue(activity.isFinishing)
        assertNull(Caches.userInfo)
    }

    @Test
    fun phoneTermsAndPasswordChecks() {
        StubServer.createUser(phone, "abc12345")
        open()
        // Unticked terms and then a seven-digit number are each refused with a toast, and btn_code
        // is disabled for the short number.
        enterPhone(agree = false)
        toast("请勾选条款")
        enterPhone("1380000")
        assertFalse(on<LoginFragment>().findViewById<View>(R.id.btn_code).isEnabled)
        toast("号码格式错误")
        enterPhone()
        enterPassword("abc12399")
        toast("Wrong phone number or password")
        assertNull(Caches.userInfo)
    }

    @Test
    fun newPasswordRulesAndCodeCheck() {
        open()
        enterPhone()
        // Picks a code certain to be wrong: 111111 if the real code is 000000, and 000000
        // otherwise.
        enterCode(if (StubServer.lastSmsCode(phone) == "000000") "111111" else "000000")
        toast("验证码有误")
        enterCode()
        val page = on<PasswordFragment>()
        // btn_login enables from eight characters upward: the 7-character password leaves it off,
        // while the 8- and 20-character ones turn it on.
        for ((password, enabled) in listOf("abc1234" to false, "abc12345" to true, "abc1234567890123456~" to true)) {
            page.type(R.id.et_password, password)
            assertEquals(enabled, page.findViewById<View>(R.id.btn_login).isEnabled)
        }
        // Each of these uses only one kind of character, so each gets the two-kinds toast.
        // Resetting ShadowToast makes the next wait see a fresh toast.
        for (weak in listOf("12345678", "abcdefgh", "~!@#$%^&")) {
            enterPassword(weak)
            toast("必须包含数字、字母、符号中至少2种元素")
            ShadowToast.reset()
        }
        // Letters, a symbol and digits together pass the rule, so login completes.
        enterPassword("Abc~1234")
        assertLoggedIn()
    }
}

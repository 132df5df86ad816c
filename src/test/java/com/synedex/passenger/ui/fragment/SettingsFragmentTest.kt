/*
 * Robolectric tests of the settings screen reached from MainActivity. open builds MainActivity,
 * taps an entry button and builds SettingsActivity from the intent that tap started, since
 * Robolectric only records started activities. page is the shown navigation fragment, and tap
 * clicks a view there and confirms any dialog it opens after applying pick to it. The tests then
 * read labels, toasts and stored login state.
 */
package com.synedex.passenger.ui.fragment

import com.synedex.passenger.TestSupport.idle
import org.robolectric.Robolectric.buildActivity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.synedex.passenger.*
import com.synedex.passenger.manager.PushManager
import com.synedex.passenger.ui.activity.*
import com.synedex.passenger.util.Caches
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import top.defaults.view.PickerView
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    /**
     * Both are set by each open call, and a second open replaces them.
     */
    private lateinit var main: MainActivity
    private lateinit var settings: SettingsActivity

    @Before
    fun setUp() = TestSupport.run { freshServer(); grantLocation() }

    private fun open(button: Int = R.id.btn_language) {
        main = buildActivity(MainActivity::class.java).setup().get()
        idle()
        main.findViewById<View>(button).performClick()
        idle()
        settings = buildActivity(SettingsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
    }

    /**
     * The settings host's first fragment is taken as the nav host; its primary navigation fragment
     * is the current page.
     */
    private fun page() = settings.supportFragmentManager.fragments[0].childFragmentManager.primaryNavigationFragment!!
    private fun text(id: Int) = page().requireView().findViewById<TextView>(id).text.toString()

    private fun tap(id: Int, pick: View.() -> Unit = {}) {
        page().requireView().findViewById<View>(id).performClick()
        idle()
        // With no dialog open, as after rl_about, tap ends after the click.
        page().childFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.requireView()?.run {
            pick()
            findViewById<View>(R.id.btn_confirm).performClick()
            idle()
        }
    }

    @Test
    fun settingsShowLanguageCacheVersion() {
        open()
        assertEquals(settings.getString(R.string.language_auto), text(R.id.tv_language))
        assertTrue(text(R.id.tv_cache_size).endsWith("B"))
        tap(R.id.rl_version_update)
        assertEquals("当前为最新版本 V3.0.10.110531", text(R.id.tv_version))
    }

    @Test
    fun languageSwitchRestartsInChosenLanguage() {
        open()
        // Row 1 is the language later shown as 简体中文.
        tap(R.id.rl_language) { findViewById<PickerView>(R.id.pickerView).selectedItemPosition = 1 }
        val restart = shadowOf(settings).nextStartedActivity
        // The restart intent must carry exactly these two flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.flags)
        buildActivity(MainActivity::class.java, restart).setup().get().run {
            idle()
            assertEquals("请登录", findViewById<TextView>(R.id.tv_nick_name).text.toString())
        }
        // Fresh activities show that the chosen language persisted.
        open()
        assertEquals("简体中文", text(R.id.tv_language))
        assertEquals("系统设置", settings.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun clearCacheShowsNewSize() {
        // A 300,000-byte file makes the cache size differ once cleared.
        File(RuntimeEnvironment.getApplication().cacheDir, "page.bin").writeBytes(ByteArray(300_000))
        open()
        val before = text(R.id.tv_cache_size)
        tap(R.id.rl_clear_cache)
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast())
        assertNotEquals(before, text(R.id.tv_cache_size))
    }

    @Test
    fun aboutPageOpens() {
        open()
        tap(R.id.rl_about)
        assertTrue(page() is AboutFragment)
    }

    @Test
    fun logoutClearsUserTokensAndAlias() {
        TestSupport.login()
        PushManager.setAlias("alias")
        // Logout is reached through the tv_setting entry instead of btn_language.
        open(R.id.tv_setting)
        tap(R.id.btn_logout)
        assertNull(Caches.userInfo)
        assertNull(Caches.accessToken)
        assertNull(Caches.refreshToken)
        assertNull(PushManager.currentAlias)
        // The settings activity finishes, and the existing MainActivity reverts to the
        // please-login label.
        assertTrue(settings.isFinishing)
        assertEquals(main.getString(R.string.please_login), main.findViewById<TextView>(R.id.tv_nick_name).text.toString())
    }
}

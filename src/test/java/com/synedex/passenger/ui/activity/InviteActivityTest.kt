/*
 * Checks the invite page. Its WebView loads INVITE_FRIEND, and the page bridge's inviteTo(0)
 * shares a mini-program card whose path, title and text match the server's invite info. Back
 * presses step back through the web history before the activity closes.
 */
package com.synedex.passenger.ui.activity

import android.view.ViewGroup
import android.webkit.WebView
import cn.jiguang.share.android.api.JShareInterface
import cn.jiguang.share.android.api.Platform
import com.quabenix.common.Constants
import com.synedex.passenger.AndroidInterface
import com.synedex.passenger.R
import com.synedex.passenger.TestSupport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InviteActivityTest {
    @Test
    fun inviteSharesMiniProgramCardAndBackStepsWebHistory() {
        TestSupport.freshServer()
        TestSupport.login()
        // Cleared first so that the wait below can pass only on a share made by this test.
        JShareInterface.lastShareParams = null
        val invite = openFromDrawer<InviteActivity> { binding.menu.tvInvite }
        assertEquals(invite.getString(R.string.refer_friends), invite.text(R.id.tv_title))
        val web = invite.findViewById<ViewGroup>(R.id.fl_container).getChildAt(0) as WebView
        assertEquals(Constants.INVITE_FRIEND, shadowOf(web).lastLoadedUrl)

        // the page's "Invite a WeChat friend" button calls window.webkit.inviteTo(0)
        (shadowOf(web).getJavascriptInterface("webkit") as AndroidInterface).inviteTo(0)
        await("share") { JShareInterface.lastShareParams != null }
        val share = JShareInterface.lastShareParams
        // The invite info is read from the API, so the expected key, title and text follow
        // whatever the server holds.
        val info = runBlocking { api.queryInviteInfo() }.data
        assertEquals(Platform.SHARE_MINI_PROGRAM, share.shareType)
        assertEquals("pages/login/login?key=${info.key}", share.miniProgramPath)
        assertEquals(info.tbActive!!.activeTitle, share.title)
        assertEquals(info.tbActive!!.activeContent, share.text)
        assertNotNull(share.imageData)

        // the user followed a link on the page
        listOf(Constants.INVITE_FRIEND, Constants.RULES_LIST).forEach { shadowOf(web).pushEntryToHistory(it) }
        invite.back()
        // The first press makes one goBack call. With no further history, the second press
        // finishes the activity.
        assertEquals(1, shadowOf(web).goBackInvocations)
        assertFalse(invite.isFinishing)
        invite.back()
        assertTrue(invite.isFinishing)
    }
}

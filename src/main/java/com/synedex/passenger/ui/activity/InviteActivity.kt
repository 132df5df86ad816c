/*
 * Shows the invite web page in an AgentWeb view and shares an invite as a mini program. initUI
 * sets the toolbar and subscribes to "inviteTo" bus events. On each event it queries the invite
 * info and passes the key, title, content and bitmap to ShareManager. initBrowser loads
 * Constants.INVITE_FRIEND into flContainer and exposes AndroidInterface to page scripts. The
 * lifecycle overrides pass pause, resume and destroy on to the web view, and back presses step
 * through web history first.
 */
package com.synedex.passenger.ui.activity

import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.synedex.passenger.AndroidInterface
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityInviteBinding
import com.synedex.passenger.push.ShareManager
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.viewmodel.InviteViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWeb
import com.quabenix.common.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import org.jetbrains.anko.matchParent

/**
 * 邀请页
 */
class InviteActivity : BaseActivity<InviteViewModel, ActivityInviteBinding>(),
    ToolbarManager, CoroutineScope {

    /**
     * Coroutines launched from this scope run on the main thread.
     */
    override val coroutineContext: MainCoroutineDispatcher = Dispatchers.Main

    override val toolbar: Toolbar by lazy {
        binding.layoutToolbar.root
    }

    // 浏览器
    private var agentWeb: AgentWeb? = null

    override fun initUI() {
        initToolbar(this, getString(R.string.refer_friends))
        // Each event attaches a new observer to a fresh query, and the event's Int value isn't
        // read here.
        LiveEventBus.get("inviteTo", Int::class.java).observe(this, Observer {
            viewModel.queryInviteInfo().observe(this, Observer { invite ->
                invite?.let {
                    // If sharing throws, including when the bitmap is null and the !! fails, the
                    // error is printed and nothing is shared.
                    try {
                        // The invite key goes into the mini-program path as its key query
                        // parameter, and a missing title or content is sent as an empty string.
                        ShareManager.shareMiniProgram(
                            "pages/login/login?key=${invite.key}",
                            invite.tbActive?.activeTitle ?: "",
                            invite.tbActive?.activeContent ?: "",
                            invite.bitmap!!
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })
        })
        initBrowser()
    }

    private fun initBrowser() {
        // 浏览器
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.flContainer, ViewGroup.LayoutParams(matchParent, matchParent))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(Constants.INVITE_FRIEND)
        // Page scripts reach AndroidInterface through the name "webkit".
        agentWeb?.jsInterfaceHolder?.addJavaObject("webkit", AndroidInterface())
    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        agentWeb?.webLifeCycle?.onDestroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // back() is true when the web view consumed the press by going back in its history, so the
        // activity only closes once the page has nowhere left to go back to.
        if (!agentWeb!!.back()) {
            super.onBackPressed()
        }
    }

    companion object {
        const val TO_WECHAT_FRIEND = 0  // 微信朋友
        const val TO_WECHAT_CIRCLE = 1  // 微信朋友圈
    }
}

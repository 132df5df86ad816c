/*
 * Shows the url passed by open() in an AgentWeb view inside the binding's layout, with the title
 * extra in the toolbar. The web view's pause, resume and destroy follow the activity's. Back steps
 * through web history before closing. A custom client routes asset and tel: links, and getCoupons
 * bus events trigger coupon claims.
 */
package com.synedex.passenger.ui.activity

import android.content.Context
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import com.synedex.passenger.AndroidInterface
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityBrowserBinding
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.viewmodel.BrowserViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.just.agentweb.AgentWeb
import com.quabenix.common.makeDial
import com.quabenix.common.toastSuccess
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.startActivity

class BrowserActivity : BaseActivity<BrowserViewModel, ActivityBrowserBinding>(), ToolbarManager {

    override val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.view_toolbar) }
    private var agentWeb: AgentWeb? = null


    companion object {
        fun open(context: Context, url: String, title: String = "") {
            context.startActivity<BrowserActivity>(
                "url" to url,
                "title" to title
            )
        }
    }

    override fun initUI() {
        // The toolbar's navigation click goes through onBackPressed, so it also walks web history
        // first.
        initToolbar(this, intent.getStringExtra("title") ?: "") {
            onBackPressed()
        }

        initBrowser()
    }

    private fun initBrowser() {
        // agentWeb is set here during onCreate, so the !! in onBackPressed finds it non-null
        // afterwards. WebViewClient() in this chain is the inner class below, not the platform
        // one.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                binding.constraintLayout,
                ViewGroup.LayoutParams(matchParent, matchParent)
            )
            .useDefaultIndicator()
            .setWebViewClient(WebViewClient())
            .createAgentWeb()
            .ready()
            .go(intent.getStringExtra("url"))

        // 向Web端提供一个名为webkit的javaScriptInterface对象
        agentWeb?.jsInterfaceHolder?.addJavaObject("webkit", AndroidInterface())

        observeEvent()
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
        // A false result from back() means AgentWeb had no page to return to, so the activity
        // closes as usual.
        if (!agentWeb!!.back()) {
            super.onBackPressed()
        }
    }

    private fun observeEvent() {
        //领取优惠卷
        LiveEventBus.get("getCoupons", Int::class.javaObjectType)
            .observe(this, Observer {
                // Observation is tied to this activity's lifecycle. Each posted coupon id starts a
                // getCoupons request, and every value that request emits shows the success toast.
                viewModel.getCoupons(it).observe(this) {
                    toastSuccess("领取成功")
                }
            })
    }

    inner class WebViewClient : com.just.agentweb.WebViewClient() {

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            // The request-based overload forwards to the string overload, so both callbacks share
            // the same routing.
            return this.shouldOverrideUrlLoading(view, request.url.toString())
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return when {
                // Asset pages are loaded through AgentWeb's own loader and reported as handled.
                url.startsWith("file:///android_asset/") -> {
                    agentWeb?.urlLoader?.loadUrl(url)
                    true
                }
                // tel: 链接直接拨号
                url.startsWith("tel:") -> {
                    // Dials only the text between the first and any second colon, so tel:12345
                    // dials 12345.
                    makeDial(this@BrowserActivity, url.split(":")[1])
                    true
                }
                else -> super.shouldOverrideUrlLoading(view, url)
            }
        }
    }
}

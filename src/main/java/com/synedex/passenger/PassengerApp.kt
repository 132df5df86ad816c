package com.synedex.passenger

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.quabenix.common.local.MultiLanguage
import com.synedex.passenger.util.ActivityStack
import com.synedex.passenger.util.Parser
import com.quabenix.socket.netty.MessageManager
import com.quabenix.socket.netty.OrderMessageListener
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV

class PassengerApp : Application(), ViewModelStoreOwner {

    // Application-scoped store behind AppViewModel and getAppViewModel()
    private val appViewModelStore = ViewModelStore()

    override fun getViewModelStore(): ViewModelStore = appViewModelStore

    override fun attachBaseContext(base: Context) {
        // AndroidViewModel toasts use this context, so it carries the chosen language too
        super.attachBaseContext(MultiLanguage.setLocal(base))
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // Before any Caches read
        MMKV.initialize(this)
        wxApi = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID)
        MessageManager.getInstance().addOrderListener(lockScreen)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                ActivityStack.getInstance().addActivity(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                ActivityStack.getInstance().removeActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    companion object {
        // The WeChat app id is not in the sources; payments take theirs from the server's answer
        private const val WECHAT_APP_ID = ""

        lateinit var instance: PassengerApp
        // An order message while the screen is locked shows the order over the keyguard
        private val lockScreen = OrderMessageListener { Parser.showLockScreen(instance) }
        lateinit var wxApi: IWXAPI
    }
}

/*
 * Screen that shows a map over the lock screen, turning the display on and keeping it on. Before
 * the UI is built it adds itself to Parser.KEY_GUARD_INSTANCES and sets the keyguard window flags.
 * It then sets up the map through MapManager, listens for slides on the lock view and calls
 * Parser.killBackgroundProcess. Back and menu are swallowed, so sliding left or right is the only
 * way out.
 */
package com.synedex.passenger.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.utils.overlay.MovingPointOverlay
import com.synedex.passenger.databinding.ActivityLockScreenBinding
import com.synedex.passenger.manager.MapManager
import com.synedex.passenger.ui.widget.LockScreenView
import com.synedex.passenger.util.Parser
import com.synedex.passenger.viewmodel.BaseViewModel
import com.quabenix.common.toastSuccess

class LockScreenActivity : BaseActivity<BaseViewModel, ActivityLockScreenBinding>(), MapManager,
        LockScreenView.OnTriggerListener {

    /**
     * These overrides give MapManager its view, saved state, lifecycle and an empty map of moving
     * markers keyed by Int.
     */
    override val mapView: TextureMapView by lazy { binding.mapView }
    /**
     * Read lazily, so it reflects savedInstanceState when MapManager first asks for it.
     */
    override val savedState: Bundle? by lazy { savedInstanceState }
    override val mapLifecycle: Lifecycle by lazy { this.lifecycle }
    override val smoothMarkers: MutableMap<Int, MovingPointOverlay> = mutableMapOf()

    override fun onPreUI() {
        Parser.KEY_GUARD_INSTANCES.add(this)

        window.run {
            addFlags(
                    //保持屏幕常亮
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                            //在锁屏上显示
                            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                            //点亮屏幕
                            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                            //解除锁屏
                            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
            )
        }

    }

    override fun initUI() {
        initMap()
        initViews()
        Parser.killBackgroundProcess(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes back and menu; every other key goes to the default handling.
        return when (event.keyCode) {
            KeyEvent.KEYCODE_BACK,
            KeyEvent.KEYCODE_MENU -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    private fun initViews() {
        binding.lockView.setOnTriggerListener(this)
    }

    override fun onTriggerLeft() {
        // Both slide directions behave the same: toast, then close.
        toastSuccess("解锁成功")
        finish()
    }

    override fun onTriggerRight() {
        toastSuccess("解锁成功")
        finish()
    }
}

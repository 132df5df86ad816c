/*
 * Launcher screen that makes the user accept an agreement and then asks for fine location and
 * phone-state permissions before opening MainActivity. On first launch, AgreementDialog either
 * stores acceptance in Caches and starts the permission request, or shows a bottom alert whose
 * negative button ends the process. Once acceptance is stored, the root view fades in instead and
 * the request starts when the fade ends. The lazily built requester routes the rationale, denial
 * and never-ask-again outcomes to the private handlers below.
 */
package com.synedex.passenger.ui.activity

import android.Manifest
import android.view.Window
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityLauncherBinding
import com.synedex.passenger.ui.dialog.AgreementDialog
import com.synedex.passenger.ui.dialog.BottomAlertDialog
import com.synedex.passenger.ui.dialog.PermissionRationaleDialog
import com.synedex.passenger.util.Caches
import com.synedex.passenger.viewmodel.BaseViewModel
import com.quabenix.common.toastInfo
import org.jetbrains.anko.startActivity
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.ktx.PermissionsRequester
import permissions.dispatcher.ktx.constructPermissionsRequest
import kotlin.system.exitProcess

class LauncherActivity : BaseActivity<BaseViewModel, ActivityLauncherBinding>() {
    private val permissions by lazy {
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
        )
    }

    override fun onPreUI() {
        // Android requires requestWindowFeature before any content view is added, so these calls
        // belong in the pre-UI hook and not in initUI.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun initUI() {
        // The flag lives in Caches, so after one acceptance every later launch takes the fade
        // branch.
        if (!Caches.isAgreementGranted) {
            AgreementDialog()
                .onGranted {
                    Caches.isAgreementGranted = true
                    // Permissions are requested only after agreement; nothing else leaves this
                    // screen on this path.
                    openMainPage.launch()
                }
                .onDenial {
                    // The positive button's empty handler keeps the user here, so they can still
                    // reach the agreement again; only the negative button terminates the process,
                    // with status 0.
                    BottomAlertDialog
                        .Builder()
                        .setTitle(getString(R.string.tips))
                        .setMessage(getString(R.string.need_agree_agreement).format(getString(R.string.app_name)))
                        .setPositiveButton(getString(R.string.i_know)) {}
                        .setNegativeButton {
                            exitProcess(0)
                        }
                        .show(supportFragmentManager)
                }
                .show(supportFragmentManager, null)
        } else {
            // Opacity goes from 0.2 to 1.0 over 2000 ms.
            val alphaAnimation = AlphaAnimation(0.2f, 1.0f).apply { duration = 2000L }
            findViewById<FrameLayout>(R.id.root).startAnimation(alphaAnimation)
            alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                // The end of the fade is the only trigger for the permission request on returning
                // launches.
                override fun onAnimationEnd(animation: Animation) {
                    openMainPage.launch()
                }

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }

    /**
     * Built once and kept, as the library holds its callbacks only weakly. On grant it starts
     * location, opens MainActivity and finishes this screen, and (0, 0) suppresses the transition
     * animation.
     */
    private val openMainPage: PermissionsRequester by lazy { constructPermissionsRequest(
        *permissions,
        onShowRationale = ::onShowRationale,
        onPermissionDenied = ::onPermissionDenied,
        onNeverAskAgain = ::onNeverAskAgain,
        requiresPermission = {
            shareViewModel.myLocation.startLocation()
            startActivity<MainActivity>()
            finish()
            overridePendingTransition(0, 0)
        }
    ) }

    //显示请求权限的解释
    private fun onShowRationale(request: PermissionRequest) {
        // proceed() resumes the pending system prompt; the rationale dialog registers no denial
        // handler here.
        PermissionRationaleDialog()
            .onGranted {
                request.proceed()
            }
            .show(supportFragmentManager, null)
    }

    //权限被拒绝
    private fun onPermissionDenied() {
        // A denial relaunches the same request, so the user is asked repeatedly until they grant
        // or choose never-ask-again.
        openMainPage.launch()
    }

    //权限被用户勾选了不在提示
    private fun onNeverAskAgain() {
        // After never-ask-again only a toast appears and the app stays on this screen.
        toastInfo(getString(R.string.permission_in_settings))
    }
}

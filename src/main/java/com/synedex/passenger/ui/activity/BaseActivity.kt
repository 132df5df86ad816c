/*
 * Base for the app's screens. onCreate reads the subclass's two generic type arguments by
 * reflection, inflates the view binding, creates a view model scoped to this activity, and then
 * calls initUI. Subclasses hook in through onPreUI, initUI and isShouldHideSoftKeyBoard. They can
 * also reach an AppViewModel held by the application and show a bottom confirm dialog.
 */
package com.synedex.passenger.ui.activity

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.synedex.passenger.PassengerApp
import com.synedex.passenger.R
import com.synedex.passenger.ui.dialog.BottomAlertDialog
import com.synedex.passenger.util.SoftKeyBoardUtils
import com.synedex.passenger.util.StatusBarUtils
import com.synedex.passenger.viewmodel.AppViewModel
import com.quabenix.common.local.MultiLanguage
import java.io.IOException
import java.lang.reflect.ParameterizedType

abstract class BaseActivity<VM : ViewModel, VB : ViewBinding> : AppCompatActivity() {

    lateinit var viewModel: VM
    lateinit var binding: VB
    var savedInstanceState: Bundle? = null

    /**
     * The store owner is the application object rather than this activity, so every activity gets
     * the same AppViewModel instance, built lazily on first read.
     */
    val shareViewModel: AppViewModel by lazy {
        ViewModelProvider(
            (application as PassengerApp),
            ViewModelProvider.AndroidViewModelFactory(application)
        ).get(AppViewModel::class.java)
    }
    private val isShouldHideSoftKeyBoard = true

    open fun isShouldHideSoftKeyBoard(): Boolean {
        return isShouldHideSoftKeyBoard
    }

    /**
     * Runs after super.onCreate but before binding and viewModel are assigned, so overrides must
     * not read either of them.
     */
    open fun onPreUI() {

    }

    @Throws(IOException::class)
    abstract fun initUI()

    override fun onCreate(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState

        super.onCreate(savedInstanceState)

        onPreUI()

        //适配状态栏
        StatusBarUtils.with(this).statusBarLightMode().init()

        // Only the direct superclass is inspected, so a subclass must extend BaseActivity with
        // concrete type arguments, as in BaseActivity<BrowserViewModel, ActivityBrowserBinding>.
        // Otherwise both lateinit fields stay unset and reading them throws.
        val parameterizedType = this.javaClass.genericSuperclass
        if (parameterizedType is ParameterizedType) {

            val vbClass = parameterizedType.actualTypeArguments[1] as Class<VB>
            // Calls the binding class's static inflate(LayoutInflater); argument index 1 is VB,
            // and index 0 below is VM.
            val method = vbClass.getMethod("inflate", LayoutInflater::class.java)
            binding = method.invoke(null, layoutInflater) as VB
            setContentView(binding.root)
        }

        if (parameterizedType is ParameterizedType) {
            val vmClass = parameterizedType.actualTypeArguments[0] as Class<VM>
            viewModel = ViewModelProvider(this).get(vmClass)
        }

        this.initUI()
    }

    /**
     * Only ACTION_DOWN is checked, and the event always reaches super, so closing the keyboard
     * never swallows the touch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (isShouldHideSoftKeyBoard()) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val currentFocus = currentFocus
                if (SoftKeyBoardUtils.isShouldHideSoftKeyBoard(currentFocus, ev)) {
                    SoftKeyBoardUtils.hideSoftKeyBoard(currentFocus?.windowToken, this)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Bottom alert with the "tips" title; onPositive runs when positiveText is tapped.
     */
    fun confirm(message: String, positiveText: String, onPositive: () -> Unit) {
        BottomAlertDialog.Builder()
            .setTitle(getString(R.string.tips))
            .setMessage(message)
            .setPositiveButton(positiveText, onPositive)
            .show(supportFragmentManager)
    }

    /**
     * Runs before onCreate, so every later resource lookup, including getString in confirm, goes
     * through the context that MultiLanguage.setLocal returns.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MultiLanguage.setLocal(newBase))
    }
}

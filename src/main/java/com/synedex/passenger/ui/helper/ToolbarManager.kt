/*
 * Mixin for screens that own a Toolbar. Implementers supply the toolbar, and the default methods
 * set it as the activity's action bar, set its title, colour and back button, and show an optional
 * menu button. They also slide the toolbar out of view while a RecyclerView scrolls down.
 * initToolbar turns off the action bar's own title, so the visible title is the tv_title view,
 * which updateTitle also writes.
 */
package com.synedex.passenger.ui.helper

import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.synedex.passenger.R
import com.synedex.passenger.util.StatusBarUtils
import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.topPadding

/**
 * 通用 toolbar
 */
interface ToolbarManager {
    val toolbar: Toolbar
    val menuButton: Button
        get() = toolbar.findViewById(R.id.tv_menu)

    fun attachToScroll(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // A positive dy (scrolling down) hides the toolbar, and any other delta, including
                // zero, shows it.
                if (dy > 0) {
                    toolbar.slideExit()
                } else {
                    toolbar.slideEnter()
                }
            }
        })
    }

    /**
     * 初始化 toolbar
     */
    fun initToolbar(
        activity: AppCompatActivity,
        title: String = "",
        fitSystemWindows: Boolean = true,
        isTransparent: Boolean = false,
        navigationClick: (() -> Unit)? = null
    ) {
        activity.setSupportActionBar(toolbar)
        toolbar.findViewById<ImageButton>(R.id.btn_up).onClick {
            // A given navigationClick replaces the default back behaviour.
            if (navigationClick == null) activity.onBackPressed() else navigationClick.invoke()
        }

        if (fitSystemWindows) {
            toolbar.topPadding = StatusBarUtils.getStatusBarHeight(activity)
        }

        //Remove default title text
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbar.findViewById<TextView>(R.id.tv_title).text = title
        toolbar.backgroundColor =
            if (!isTransparent) toolbar.resources.getColor(R.color.colorPrimary) else Color.TRANSPARENT
    }

    /**
     * 更新标题文字
     */
    fun updateTitle(title: String) {
        toolbar.findViewById<TextView>(R.id.tv_title).text = title
    }


    /**
     * 显示menu
     */
    fun showMenu(text: String, action: (() -> Unit)? = null) {
        toolbar.findViewById<Button>(R.id.tv_menu).run {
            // Empty text hides the button. Non-empty text shows it, and a null action leaves any
            // earlier listener in place.
            visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
            if (text.isNotEmpty()) {
                this.text = text
                action?.let {
                    onClick {
                        action.invoke()
                    }
                }
            }
        }
    }

    /**
     * 隐藏
     */
    fun View.slideExit() {
        // The animation only starts from the resting position, so repeated scroll events don't
        // restart it.
        if (translationY == 0f) {
            animate().translationY(-height.toFloat())
        }
    }

    /**
     * 显示
     */
    fun View.slideEnter() {
        // Any negative offset, including a partly finished exit, animates back to zero.
        if (translationY < 0f) {
            animate().translationY(0f)
        }
    }


}

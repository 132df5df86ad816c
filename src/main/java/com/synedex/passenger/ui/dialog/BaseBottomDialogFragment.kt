/*
 * Gives subclasses a bottom-anchored dialog frame to fill with their own layout. onCreateView
 * inflates the shared frame. onViewCreated then swaps its ViewStub for the layout from
 * bindContentView, passes that view to initContentView, and wires the title, close and confirm
 * buttons. onStart turns the window into a transparent, full-width sheet at the bottom with its
 * own animation.
 */
package com.synedex.passenger.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatDialogFragment
import com.synedex.passenger.R
import com.synedex.passenger.util.setOnClickListenerWithDelay
import org.jetbrains.anko.sdk27.coroutines.onClick

abstract class BaseBottomDialogFragment : AppCompatDialogFragment() {
    @LayoutRes
    abstract fun bindContentView(): Int
    abstract fun initContentView(contentView: View)
    abstract val title: CharSequence
    abstract var isShowConfirmButton: Boolean
    abstract fun onConfirmButtonClick()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_base_bottom_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // layoutResource must be set before inflate(). inflate() replaces the stub in the frame
        // and returns the new content view, which is what initContentView receives.
        requireView().findViewById<ViewStub>(R.id.placeHolder)
            .apply { layoutResource = bindContentView() }
            .inflate()
            .apply {
                initContentView(this)
            }
        requireView().findViewById<TextView>(R.id.tv_title).apply {
            text = title
        }
        // Close only dismisses and gives subclasses no callback.
        requireView().findViewById<ImageButton>(R.id.btn_close).onClick {
            dismiss()
        }
        requireView().findViewById<Button>(R.id.btn_confirm).apply {
            // Confirm does not dismiss by itself, so the subclass's onConfirmButtonClick decides
            // whether the dialog closes.
            setOnClickListenerWithDelay {
                onConfirmButtonClick()
            }
        }
        // Visibility follows isShowConfirmButton as it reads when the view is created.
        requireView().findViewById<Button>(R.id.btn_confirm).apply {
            visibility = if (isShowConfirmButton) View.VISIBLE else View.GONE
        }
    }

    /**
     * 设置确定按钮是否可点击
     */
    fun setConfirmEnabled(isEnable: Boolean) {
        // requireView throws unless called between onCreateView and onDestroyView, so this is
        // valid only while the dialog's view exists.
        requireView().findViewById<Button>(R.id.btn_confirm).isEnabled = isEnable
    }

    override fun onStart() {
        super.onStart()
        // The window is adjusted here because it exists by onStart. Reassigning attributes applies
        // the bottom gravity and screen-wide pixel width, so the sheet spans the display.
        dialog!!.window!!.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            setWindowAnimations(R.style.AppTheme_BottomDialogAnimation)
            attributes = attributes.apply {
                gravity = Gravity.BOTTOM
                width = resources.displayMetrics.widthPixels
            }
        }
    }
}

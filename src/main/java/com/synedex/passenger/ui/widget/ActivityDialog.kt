/*
 * Shows the given activity models in a 400dp banner inside a full-width dialog. newInstance copies
 * the list into an ArrayList argument, and onCreateView reads it back and builds the adapter and
 * banner in code. Tapping an image opens the model's page in BrowserActivity when it has a URL,
 * then closes the dialog.
 */
package com.synedex.passenger.ui.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.synedex.passenger.ui.activity.BrowserActivity
import com.synedex.passenger.ui.adapter.ActivityBannerAdapter
import com.quabenix.common.model.ActivityModel
import com.youth.banner.Banner
import org.jetbrains.anko.dip

/**
 * Popup banner of the current activities; tapping one opens its page.
 */
class ActivityDialog : AppCompatDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        @Suppress("UNCHECKED_CAST")
        val models = arguments?.getSerializable(MODELS) as ArrayList<ActivityModel>?
        val bannerAdapter = ActivityBannerAdapter(models)
        bannerAdapter.setOnImageClickListener {
            it.activeUrl?.let { url -> BrowserActivity.open(requireContext(), url, it.activeTitle ?: "") }
            dismiss()
        }
        return Banner<ActivityModel, ActivityBannerAdapter>(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, requireContext().dip(400))
            setAdapter(bannerAdapter)
        }
    }

    override fun onStart() {
        super.onStart()
        // Widened in onStart, once the dialog window exists; the banner's own height sets the
        // dialog's height.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun show(fragmentManager: FragmentManager) = show(fragmentManager, null)

    companion object {
        private const val MODELS = "models"

        fun newInstance(models: List<ActivityModel>) = ActivityDialog().apply {
            // Copied into an ArrayList because the argument is read back with getSerializable.
            arguments = bundleOf(MODELS to ArrayList(models))
        }
    }
}

/*
 * Hosts one of four trip screens in R.id.container, chosen by a page number and given the order
 * id. open starts the activity with the page and orderId extras, using a scene transition when the
 * caller is an Activity. initUI forwards those extras to showPage, which can also be called again
 * later to swap the fragment. Each page builds its fragment from a class with an orderId argument
 * bundle and replaces whatever the container held.
 */
package com.synedex.passenger.ui.activity

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import androidx.core.os.bundleOf
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityTripBinding
import com.synedex.passenger.ui.fragment.CarpoolStatusFragment
import com.synedex.passenger.ui.fragment.CharteredStatusFragment
import com.synedex.passenger.ui.fragment.NaviFragment
import com.synedex.passenger.ui.fragment.VoiceFragment
import com.synedex.passenger.viewmodel.TravelViewModel
import com.quabenix.common.getFragmentTransaction
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.startActivity

class TripActivity : BaseActivity<TravelViewModel, ActivityTripBinding>() {
    companion object {
        /**
         * page = 0 显示 NaviFragment
         * page = 1 显示拼客的行程状态页
         * page = 2 显示包车的行程状态页
         * page = 3 显示 VoiceFragment
         */
        fun open(context: Context, page: Int, id: Int) {
            if (context is Activity) {
                val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(context)
                // Scene transitions need an Activity, so other contexts take the plain start in
                // the else branch without the animation options.
                ActivityCompat.startActivity(
                    context,
                    AnkoInternals.createIntent(
                        context, TripActivity::class.java, arrayOf(
                            "page" to page,
                            "orderId" to id
                        )
                    ),
                    compat.toBundle()
                )
            } else {
                context.startActivity<TripActivity>(
                    "page" to page,
                    "orderId" to id
                )
            }
        }
    }

    override fun initUI() {
        // Missing extras give page 0, which is NaviFragment, and orderId -1, which is passed to
        // the fragment unchanged.
        showPage(
            intent.getIntExtra("page", 0),
            intent.getIntExtra("orderId", -1)
        )
    }

    fun showPage(page: Int, orderId: Int) {
        // A page outside 0 to 3 matches no branch, so nothing is committed and the container keeps
        // its current content.
        when (page) {
            0 -> {
                // commitAllowingStateLoss lets the replace run even after the state is saved, but
                // then this change may not be restored if the activity is recreated.
                getFragmentTransaction(this).replace(
                    R.id.container, NaviFragment::class.java, bundleOf(
                        "orderId" to orderId
                    )
                ).commitAllowingStateLoss()
            }
            1 -> {
                getFragmentTransaction(this).replace(
                    R.id.container, CarpoolStatusFragment::class.java, bundleOf(
                        "orderId" to orderId
                    )
                ).commitAllowingStateLoss()
            }
            2 -> {
                getFragmentTransaction(this).replace(
                    R.id.container, CharteredStatusFragment::class.java, bundleOf(
                        "orderId" to orderId
                    )
                ).commitAllowingStateLoss()
            }
            3 -> {
                getFragmentTransaction(this).replace(
                    R.id.container, VoiceFragment::class.java, bundleOf(
                        "orderId" to orderId
                    )
                ).commitAllowingStateLoss()
            }
        }
    }
}

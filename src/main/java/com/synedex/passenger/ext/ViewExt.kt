/*
 * Extension functions that wire click handling and tab indicators into views. onClickWithAuth runs
 * a suspend handler only when a cached user exists and otherwise opens the login screen.
 * bindViewPager2 builds a CommonNavigator whose tabs switch a ViewPager2, and it forwards the
 * pager's page callbacks back into the indicator so the tabs follow swipes. createNavigator builds
 * a badge-capable navigator that is driven by a FragmentContainerHelper rather than a pager, and
 * it selects whichever title is built first.
 */
package com.synedex.passenger.ext

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.synedex.passenger.PassengerApp
import com.synedex.passenger.R
import com.synedex.passenger.ui.activity.LoginActivity
import com.synedex.passenger.ui.widget.ScaleTransitionPagerTitleView
import com.synedex.passenger.util.Caches
import com.synedex.passenger.util.setOnClickListenerWithDelay

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import net.lucode.hackware.magicindicator.FragmentContainerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

import org.jetbrains.anko.dip

/**
 * 带有登录校验的操作
 */
fun View.onClickWithAuth(context: CoroutineContext = Dispatchers.Main, handler: suspend CoroutineScope.(v: View) -> Unit) {
    this.setOnClickListenerWithDelay {
        // The cached user is read on every click rather than once at registration, so logging in
        // or out changes what later clicks do.
        if (Caches.userInfo != null) {
            // The handler runs as a coroutine on the given context, Main by default, so the click
            // listener returns before the handler finishes.
            GlobalScope.launch(context) { handler(it) }
        } else {
            // Without a cached user the handler is not run, and nothing in this code replays the
            // click after login.
            LoginActivity.open(it.context)
        }
    }
}

/**
 * MagicIndicator关联ViewPager2
 */
fun MagicIndicator.bindViewPager2(viewPager: ViewPager2, tabWidth: Int?, mStringList: List<String> = ArrayList(), isShowIndicator: Boolean = true, action: (Int) -> Unit = {}) {
    // The navigator uses the pager's context, and its tab count is mStringList.size, so an empty
    // list yields no tabs.
    val commonNavigator = CommonNavigator(viewPager.context)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        override fun getCount(): Int {
            return mStringList.size
        }

        override fun getTitleWeight(context: Context?, index: Int): Float {
            return super.getTitleWeight(context, index)
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            // Each tab gets a fixed width only when tabWidth is non-null; otherwise the title view
            // keeps its own sizing.
            val colorTransitionPagerTitleView = ScaleTransitionPagerTitleView(viewPager.context)
            colorTransitionPagerTitleView.text = mStringList[index]
            if (tabWidth != null) {
                colorTransitionPagerTitleView.width = tabWidth
            }
            colorTransitionPagerTitleView.textSize = 17f
            colorTransitionPagerTitleView.normalColor = Color.parseColor("#666666")
            colorTransitionPagerTitleView.selectedColor = Color.parseColor("#0277F1")
            colorTransitionPagerTitleView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // action runs from onPageSelected when this moves to a different page, and
                    // here only when this page is already the current one.
                    if (viewPager.currentItem == index) action(index)
                    viewPager.setCurrentItem(index)
                }

            })
            return colorTransitionPagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            // Returning null means no underline is drawn.
            return if (isShowIndicator) {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed 30dp width whatever the title's width
                // is.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // dip2px turns dp into pixels; at density 3.0 the line is 9px high and 90px wide
                // with an 18px corner radius.
                indicator.lineHeight = UIUtil.dip2px(viewPager.context, 3.0).toFloat()
                indicator.lineWidth = UIUtil.dip2px(viewPager.context, 30.0).toFloat()
                indicator.roundRadius = UIUtil.dip2px(viewPager.context, 6.0).toFloat()
                indicator.startInterpolator = AccelerateInterpolator()
                indicator.endInterpolator = DecelerateInterpolator(2.0f)
                indicator.setColors(Color.parseColor("#0277F1"))
                indicator
            } else {
                null
            }
        }
    }

    // The navigator is attached before the pager callbacks are registered, so forwarded scroll and
    // selection events reach a configured navigator.
    setNavigator(commonNavigator)

    // Each call registers one more callback and none is removed here, so binding the same pager
    // twice makes action run twice per selection.
    viewPager.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            this@bindViewPager2.onPageSelected(position)
            // action runs for every selection, whether it comes from a swipe, a tab click or a
            // setCurrentItem call elsewhere.
            action(position)
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            this@bindViewPager2.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }

        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            this@bindViewPager2.onPageScrollStateChanged(state)
        }
    })
}

/**
 * 为MagicIndicator创建带角标的导航，首个标题创建时默认选中
 */
fun MagicIndicator.createNavigator(
    mStringList: List<String> = ArrayList(),
    mBadgeList: List<String> = ArrayList(),
    isShowIndicator: Boolean = true,
    onSelected: (Int) -> Unit = {}
) {
    // The helper stands in for a pager: every title view's click closure shares this one instance,
    // which moves the indicator to the chosen index.
    val mFragmentContainerHelper = FragmentContainerHelper(this)
    val commonNavigator = CommonNavigator(PassengerApp.instance)
    commonNavigator.adapter = object : CommonNavigatorAdapter() {
        // The flag lives on the adapter object, so only the first getTitleView call of this
        // adapter selects its index; titles built later, or rebuilt, never trigger that automatic
        // selection.
        private var isInitialized = false
        override fun getCount(): Int {
            return mStringList.size
        }

        override fun getTitleView(context: Context, index: Int): IPagerTitleView {
            val badgePagerTitleView = BadgePagerTitleView(context)
            val simplePagerTitleView: SimplePagerTitleView =
                ColorTransitionPagerTitleView(PassengerApp.instance)
            simplePagerTitleView.text = mStringList[index]
            simplePagerTitleView.textSize = 17f
            simplePagerTitleView.normalColor = Color.parseColor("#999999")
            simplePagerTitleView.selectedColor = Color.parseColor("#000000")
            simplePagerTitleView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // Unlike bindViewPager2, clicking the already selected title still calls onSelected
            // every time.
            simplePagerTitleView.setOnClickListener {
                mFragmentContainerHelper.handlePageSelected(index)
                onSelected(index)
            }
            // This selection happens while the titles are being built, not on a user click, so
            // onSelected can run before the navigator is visible.
            if (!isInitialized) {
                isInitialized = true
                mFragmentContainerHelper.handlePageSelected(index)
                onSelected(index)
            }
            badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView)
            // A non-empty badge list is indexed by the same index as the titles, so it needs at
            // least as many entries as mStringList.
            if (mBadgeList.isNotEmpty()) {
                val badgeTextView =
                    LayoutInflater.from(context).inflate(R.layout.simple_text_badge_layout, null) as TextView
                // A blank entry hides the inflated badge and never attaches it, so that tab shows
                // no badge.
                if (mBadgeList[index].isBlank()) {
                    badgeTextView.visibility = View.GONE
                } else {
                    badgeTextView.visibility = View.VISIBLE
                    badgeTextView.text = mBadgeList[index]
                    badgePagerTitleView.badgeView = badgeTextView
                    // measure(0, 0) measures both views with an unspecified size, which gives
                    // their natural width, e.g. a 120px title and a 40px badge widen the title to
                    // 160px.
                    badgeTextView.measure(0, 0)
                    simplePagerTitleView.measure(0, 0)
                    simplePagerTitleView.width =
                        simplePagerTitleView.measuredWidth + badgeTextView.measuredWidth
                    // Start gravity keeps the text at the left of the widened title, leaving the
                    // extra width on the right for the badge.
                    simplePagerTitleView.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    // The badge is anchored to the title's right edge and shifted left by its own
                    // width plus 8dp, e.g. -(40 + 24) = -64px at density 3.0.
                    badgePagerTitleView.xBadgeRule = BadgeRule(
                        BadgeAnchor.RIGHT,
                        -badgeTextView.measuredWidth - this@createNavigator.context.dip(8)
                    )
                    badgePagerTitleView.yBadgeRule = BadgeRule(BadgeAnchor.TOP, 0)
                    // Turning off auto-cancel keeps the badge visible after its tab is selected.
                    badgePagerTitleView.isAutoCancelBadge = false
                }
            }
            return badgePagerTitleView
        }

        override fun getIndicator(context: Context): IPagerIndicator? {
            // Any non-empty badge list removes the indicator, even when isShowIndicator is true.
            return if (!isShowIndicator || mBadgeList.isNotEmpty()) {
                null
            } else {
                return LinePagerIndicator(context).apply {
                    mode = LinePagerIndicator.MODE_EXACTLY
                    lineHeight = UIUtil.dip2px(PassengerApp.instance, 3.0).toFloat()
                    lineWidth = UIUtil.dip2px(PassengerApp.instance, 24.0).toFloat()
                    roundRadius = UIUtil.dip2px(PassengerApp.instance, 6.0).toFloat()
                    startInterpolator = AccelerateInterpolator()
                    endInterpolator = DecelerateInterpolator(2.0f)
                    setColors(Color.parseColor("#2793FF"))
                }
            }
        }
    }
    navigator = commonNavigator
}

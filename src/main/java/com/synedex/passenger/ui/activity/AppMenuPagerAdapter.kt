/*
 * Serves ViewPager2 pages straight from the main activity's fragment list, reached through the
 * observer, so count and order follow that list.
 */
package com.synedex.passenger.ui.activity

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class AppMenuPagerAdapter(activity: FragmentActivity,private val observer:AppMenuObserver) : FragmentStateAdapter(activity) {
    override fun getItemCount() = observer.activity.fragments.size
    override fun createFragment(position: Int): Fragment = observer.activity.fragments[position]
}

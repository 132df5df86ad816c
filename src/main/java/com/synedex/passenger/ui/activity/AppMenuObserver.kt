/*
 * Builds the main screen's pages from a list of menu entries. For each entry whose id matches one
 * of six Business ids, it stores the entry's alias in that Business text field, appends a matching
 * fragment to the activity's fragment list and appends the alias to its tab titles. After the loop
 * it sets an AppMenuPagerAdapter on the container pager. That adapter reads the same fragment
 * list, so the lists must be filled first. It then blocks swiping and binds the tab layout to the
 * pager using the collected titles.
 */
package com.synedex.passenger.ui.activity

import androidx.lifecycle.Observer
import com.synedex.passenger.ext.bindViewPager2
import com.synedex.passenger.ui.fragment.DeliveryFragment
import com.synedex.passenger.ui.fragment.ExpressFragment
import com.synedex.passenger.ui.fragment.HitchFragment
import com.synedex.passenger.ui.fragment.IntercityFragment
import com.synedex.passenger.ui.fragment.TaxiFragment
import com.synedex.passenger.ui.fragment.TourFragment
import com.synedex.passenger.util.Business
import com.quabenix.common.model.AppMenuModel
import org.jetbrains.anko.dip

class AppMenuObserver(val activity: MainActivity) : Observer<List<AppMenuModel>> {
    override fun onChanged(menus: List<AppMenuModel>) {
        // i is the current page count, so each page and its title are appended together and
        // unknown ids leave no gap.
        for (menu in menus) { val i = activity.fragments.size
            // The when has no else, so an entry with any other id adds neither a page nor a tab.
            // Menu order sets page order.
            when (menu.menuId) {
                Business.INTERCITY -> {
                    // Each branch keeps the alias in a Business field as well as using it as the
                    // tab title.
                    Business.INTERCITY_TEXT = menu.menuAlias
                    activity.fragments.add(i,IntercityFragment())
                    activity.fragmentTabs.add(i,menu.menuAlias)
                }
                Business.DELIVERY -> {
                    Business.DELIVERY_TEXT = menu.menuAlias
                    activity.fragments.add(i,DeliveryFragment())
                    activity.fragmentTabs.add(i,menu.menuAlias)
                }
                Business.TOUR -> {
                    Business.TOUR_TEXT = menu.menuAlias
                    activity.fragments.add(i,TourFragment())
                    activity.fragmentTabs.add(i,menu.menuAlias)
                }
                Business.EXPRESS -> {
                    Business.EXPRESS_TEXT = menu.menuAlias
                    activity.fragments.add(i,ExpressFragment())
                    activity.fragmentTabs.add(i,menu.menuAlias)
                }
                Business.TAXI -> {
                    Business.TAXI_TEXT = menu.menuAlias
                    activity.fragments.add(i,TaxiFragment())
                    activity.fragmentTabs.add(i,menu.menuAlias)
                }
                Business.HITCH -> {
                    Business.HITCH_TEXT = menu.menuAlias
                    activity.fragments.add(i,HitchFragment())
                    activity.fragmentTabs.add(i,menu.menuAlias)
                }
            }
        }
        // 设置子页面
        activity.binding.vpContainer.adapter = AppMenuPagerAdapter(activity, this)

        // With swiping off, pages change only through the tabs or from code.
        activity.binding.vpContainer.isUserInputEnabled = false
        // fragmentTabs was filled in step with fragments, so tab n names page n.
        activity.binding.tabLayout.bindViewPager2(
                activity.binding.vpContainer, activity.dip(90), activity.fragmentTabs, true
        )
    }
}

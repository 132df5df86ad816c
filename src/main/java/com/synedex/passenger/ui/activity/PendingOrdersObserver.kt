/*
 * Shows the pending-orders button only for a non-empty list. On each update it replaces the click
 * action, so a click always uses the latest orders.
 */
package com.synedex.passenger.ui.activity

import android.view.View
import androidx.lifecycle.Observer
import com.synedex.passenger.util.setOnClickListenerWithDelay
import com.quabenix.common.model.OrderInfo

class PendingOrdersObserver(val activity: MainActivity) : Observer<List<OrderInfo>> {
    override fun onChanged(orders: List<OrderInfo>?) {
        // 有待完成的订单时显示按钮
        activity.binding.tvPendingOrders.visibility = if (orders.isNullOrEmpty()) View.GONE else View.VISIBLE

        // 点击事件
        setOnClickListenerWithDelay(activity.binding.tvPendingOrders, PendingOrderClick(this, orders))
    }
}

/*
 * Opens the page for the first pending order when its button is clicked. It picks TripActivity
 * with mode 3, 1, 2 or 0, or HitchActivity, from the user type, order type and status. An order
 * that matches no branch opens nothing.
 */
package com.synedex.passenger.ui.activity

import android.view.View
import com.quabenix.common.isNotNullAndEmpty
import com.quabenix.common.model.OrderInfo
import org.jetbrains.anko.startActivity

class PendingOrderClick(private val observer: PendingOrdersObserver,private val orders: List<OrderInfo>?) : (View) -> Unit {
    override fun invoke(it: View) {
        // The button is visible only for a non-empty list, so the first element is read directly.
        val order = orders!![0]
        // 根据用户类型、订单类型和状态打开对应页面
        if (order.usertype == 5) {
            // User type 5 is checked first, so a type-1 order with user type 5 still opens mode 3.
            TripActivity.open(observer.activity, 3, order.id)
        }
        else if (order.orderType == 1) {
            val isSeatPriceType = isNotNullAndEmpty(order.seatPriceType)
            if (isSeatPriceType) {
                // Statuses -4 through 1 open mode 1, for example -2. Status 2 or higher opens mode
                // 0, as does a missing seat price type.
                if (order.status == -4 ||
                        order.status == -3 ||
                        order.status == -2 ||
                        order.status == -1 ||
                        order.status == 1 ||
                        order.status == 0) {

                    TripActivity.open(observer.activity, 1, order.id)
                }
                else {
                    TripActivity.open(observer.activity, 0, order.id)
                }
            }
            else {
                TripActivity.open(observer.activity, 0, order.id)
            }
        }
        else if (order.orderType == OrderType.ERRAND) {
            TripActivity.open(observer.activity, 0, order.id)
        }
        else if (order.orderType == 3) {
            // For type 3, only status -4 opens mode 2; every other status opens mode 0.
            if (order.status == -4) {
                TripActivity.open(observer.activity, 2, order.id)
            }
            else {
                TripActivity.open(observer.activity, 0, order.id)
            }
        }
        else if (order.orderType == 4 ||
                order.orderType == 5) {

            TripActivity.open(observer.activity, 0, order.id)
        }
        else if (order.orderType == OrderType.HITCH) {
            // Hitch orders use their own activity and pass the id under the orderId extra.
            observer.activity.startActivity<HitchActivity>("orderId" to order.id)
        }
    }
}

package com.synedex.passenger.ui.activity

import android.app.Activity
import android.os.Bundle
import com.quabenix.common.Constants
import com.quabenix.common.model.OrderInfo

/**
 * Opened from the home "unfinished order" alert with the order in Constants.INTENT_ORDER; the
 * order is shown on the trip screen (page 0).
 */
class IntercityOrderDetailActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getParcelableExtra<OrderInfo>(Constants.INTENT_ORDER)?.let { TripActivity.open(this, 0, it.id) }
        finish()
    }
}

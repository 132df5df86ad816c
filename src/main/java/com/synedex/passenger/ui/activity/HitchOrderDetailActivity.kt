package com.synedex.passenger.ui.activity

import android.app.Activity
import android.os.Bundle
import com.quabenix.common.Constants
import com.quabenix.common.model.OrderInfo
import org.jetbrains.anko.startActivity

/**
 * Opened from the home "unfinished order" alert with a hitch order in Constants.INTENT_ORDER;
 * the order is shown on the hitch screen.
 */
class HitchOrderDetailActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getParcelableExtra<OrderInfo>(Constants.INTENT_ORDER)?.let { startActivity<HitchActivity>("orderId" to it.id) }
        finish()
    }
}

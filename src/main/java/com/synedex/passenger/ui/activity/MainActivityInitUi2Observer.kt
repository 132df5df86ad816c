package com.synedex.passenger.ui.activity

import androidx.lifecycle.Observer
import com.quabenix.common.makeDial

class MainActivityInitUi2Observer(val lambda: MainActivityInitUi2) : Observer<String> {
    override fun onChanged(phoneNumber: String?) {
        // Expects a non-null number; a null value throws here.
        lambda.activity.makeDial(phoneNumber!!)
    }
}

/*
 * Dials the received service number through the activity. A null value fails the !! check.
 */
package com.synedex.passenger.ui.activity

import androidx.lifecycle.Observer
import com.quabenix.common.makeDial

class ServiceTelObserver(val click: ServiceTelClick) : Observer<String> {
    override fun onChanged(phoneNumber: String?) {
        click.activity.makeDial(phoneNumber!!)
    }
}

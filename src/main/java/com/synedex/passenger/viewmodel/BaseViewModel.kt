/*
 * Base for application-aware view models; its onCleared only calls the superclass.
 */
package com.synedex.passenger.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class BaseViewModel(application: Application) : AndroidViewModel(application) {
    override fun onCleared() {
        super.onCleared()
    }
}

/*
 * Declares a view model with no state or behavior of its own.
 */
package com.synedex.passenger.viewmodel

import androidx.lifecycle.ViewModel

class AddressViewModel : ViewModel()

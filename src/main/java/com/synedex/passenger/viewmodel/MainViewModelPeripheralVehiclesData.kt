/*
 * Builds a new holder for lists of DriverPoint on each call, and nothing is cached.
 */
package com.synedex.passenger.viewmodel

import androidx.lifecycle.MutableLiveData
import com.quabenix.common.model.DriverPoint

/**
 * 周边车辆数据
 */
object MainViewModelPeripheralVehiclesData : () -> MutableLiveData<List<DriverPoint>> {
    /**
     * The holder's value stays null until someone sets or posts a list.
     */
    override fun invoke(): MutableLiveData<List<DriverPoint>> = MutableLiveData<List<DriverPoint>>()
}

/*
 * Hosts the shared TripPage on the trip layout and forwards the map view's create and save-state
 * calls, which TripPage's lifecycle observer does not handle.
 */
package com.synedex.passenger.ui.fragment

import android.os.Bundle
import android.view.View
import com.synedex.passenger.databinding.FragmentTripBinding

/**
 * TripActivity page 0: the ride in progress on a map, with the order panel.
 */
class NaviFragment : BaseFragment<FragmentTripBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The map receives onCreate before the base class's onViewCreated runs.
        binding.mapView.onCreate(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initUI() {
        with(binding) {
            TripPage(this@NaviFragment, mapView, orderView, btnPay).bind(btnBack, btnLocation, tvSafety, llNotice)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (view != null) binding.mapView.onSaveInstanceState(outState)
    }
}

/*
 * Same wiring as NaviFragment on the voice layout: TripPage drives the map and the order panel,
 * while this fragment forwards only the map's create and save-state calls.
 */
package com.synedex.passenger.ui.fragment

import android.os.Bundle
import android.view.View
import com.synedex.passenger.databinding.FragmentVoiceBinding

/**
 * TripActivity page 3: an order dispatched by voice/phone (usertype 5), shown like page 0.
 */
class VoiceFragment : BaseFragment<FragmentVoiceBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.mapView.onCreate(savedInstanceState)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initUI() {
        with(binding) {
            TripPage(this@VoiceFragment, mapView, orderView, btnPay).bind(btnBack, btnLocation, tvSafety, llNotice)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The map state is saved only while a view exists; once the view is gone, there is no map
        // to save.
        if (view != null) binding.mapView.onSaveInstanceState(outState)
    }
}

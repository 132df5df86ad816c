/*
 * Hosts the carpool navigation graph. initUI takes the start and end PoiInfo from the intent,
 * stores them in the view model, and starts the graph with both points passed as string arguments.
 * As a destination listener it retitles the toolbar for the create and list screens, and it
 * unregisters itself in onDestroy.
 */
package com.synedex.passenger.ui.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityCarpoolBinding
import com.synedex.passenger.domain.PoiInfo
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.viewmodel.CarpoolViewModel
import com.quabenix.map.string

/**
 *  拼车
 */
class CarpoolActivity : BaseActivity<CarpoolViewModel, ActivityCarpoolBinding>(), ToolbarManager,
    NavController.OnDestinationChangedListener {

    override val toolbar: Toolbar by lazy { findViewById<Toolbar>(R.id.view_toolbar) }
    private val navController: NavController by lazy { findNavController(R.id.nav_host_fragment) }

    override fun initUI() {
        initToolbar(this)

        // Both extras are required; if either is missing, this throws and the screen never builds.
        val startPoi = intent.getParcelableExtra<PoiInfo>("startPoi")!!
        val endPoi = intent.getParcelableExtra<PoiInfo>("endPoi")!!

        viewModel.updateSharedStartPoi(startPoi)
        viewModel.updateIntercityEndPoi(endPoi)

        val bundle = bundleOf(
            "startPoint" to startPoi.latLonPoint.string(),
            "endPoint" to endPoi.latLonPoint.string(),
        )
        navController.setGraph(R.navigation.nav_graph_carpool, bundle)
        // Registered after setGraph. The Navigation library calls a newly added listener at once
        // for the current destination, so the start screen gets its title too.
        navController.addOnDestinationChangedListener(this)
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Any other destination leaves the previous title in place.
        when (destination.id) {
            R.id.carpoolCreateFragment -> {
                updateTitle("发布拼车")
            }
            R.id.carpoolListFragment -> {
                updateTitle("正在拼车")
            }
        }
    }

    override fun onDestroy() {
        navController.removeOnDestinationChangedListener(this)

        super.onDestroy()
    }
}

/*
 * Hosts the hitch-ride navigation graph and keeps the toolbar title in step with the current
 * screen. initUI sets up the toolbar, inflates the graph, chooses its start screen from the
 * intent's orderId extra and installs it with the intent extras as arguments. The activity then
 * listens for destination changes and retitles the toolbar, and it stops listening in onDestroy.
 */
package com.synedex.passenger.ui.activity

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityHitchBinding
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.viewmodel.HitchViewModel

/**
 * 顺风车
 *  1.寻找司机
 *  2.订单
 */
class HitchActivity : BaseActivity<HitchViewModel, ActivityHitchBinding>(),
    ToolbarManager, NavController.OnDestinationChangedListener {

    private lateinit var navController: NavController

    override val toolbar: Toolbar by lazy { findViewById(R.id.view_toolbar) }


    override fun initUI() {
        initToolbar(this) { finish() }
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController
        // 带订单id进入时直接打开订单页
        val orderId = intent.getIntExtra("orderId", -1)
        val graph = navController.navInflater.inflate(R.navigation.nav_graph_hitch)
        // A missing extra reads as -1 and opens the driver list, while an orderId of 42 opens the
        // order page; an extra that is literally -1 also counts as absent.
        graph.startDestination = if (orderId != -1) R.id.hitchOrderFragment else R.id.hitchListFragment
        // Passing intent.extras as start arguments gives the start fragment the same orderId the
        // activity received.
        navController.setGraph(graph, intent.extras)
        // Registered only after setGraph, so the first callback already sees the chosen start
        // destination.
        navController.addOnDestinationChangedListener(this)
    }

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Destinations other than these two leave the toolbar title unchanged.
        when (destination.id) {
            R.id.hitchListFragment -> updateTitle("寻找司机")
            R.id.hitchOrderFragment -> updateTitle("订单")
        }
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy so this destroyed activity gets no more callbacks.
        navController.removeOnDestinationChangedListener(this)
        super.onDestroy()
    }
}

/*
 * A fragment bound to its layout, holding an activity-scoped MainViewModel and an initUI that does
 * no setup.
 */
package com.synedex.passenger.ui.fragment

import androidx.fragment.app.activityViewModels
import com.synedex.passenger.databinding.FragmentConsumptionBinding
import com.synedex.passenger.viewmodel.MainViewModel

class ConsumptionFragment : BaseFragment<FragmentConsumptionBinding>() {

    val viewModel: MainViewModel by activityViewModels()

    override fun initUI() {

    }

}

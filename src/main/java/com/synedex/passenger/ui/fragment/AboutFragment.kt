/*
 * Adds no UI setup beyond BaseFragment's binding inflation, and holds the MainViewModel instance
 * scoped to its host activity.
 */
package com.synedex.passenger.ui.fragment

import androidx.fragment.app.activityViewModels

import com.synedex.passenger.databinding.FragmentAboutBinding
import com.synedex.passenger.viewmodel.MainViewModel

class AboutFragment : BaseFragment<FragmentAboutBinding>() {
    val viewModel: MainViewModel by activityViewModels()

    override fun initUI() {}
}

/*
 * Shows the carpool orders between a start point and an end point taken from the fragment
 * arguments, queried through a view model shared with the activity. Tapping an order's button
 * stores its time in that view model and opens the create screen in mode 1 with the order. The
 * publish button opens the same screen in mode 0 with no order.
 */
package com.synedex.passenger.ui.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.synedex.passenger.R
import com.synedex.passenger.databinding.FragmentCarpoolListBinding
import com.synedex.passenger.ui.adapter.CarpoolListAdapter
import com.synedex.passenger.viewmodel.CarpoolViewModel
import com.quabenix.common.toast
import org.jetbrains.anko.sdk27.coroutines.onClick

class CarpoolListFragment : BaseFragment<FragmentCarpoolListBinding>() {

    private val viewModel: CarpoolViewModel by activityViewModels()

    override fun initUI() {
        val startPoint = arguments?.getString("startPoint")
        val endPoint = arguments?.getString("endPoint")
        // Both points must be non-empty. Otherwise only a toast appears: no list is queried and
        // the publish button gets no click handler.
        if (startPoint.isNullOrEmpty() || endPoint.isNullOrEmpty()) {
            toast("参数获取异常")
        } else {
            // Each emission builds a new adapter, so the whole list is replaced rather than
            // updated. Observation ends with the view's lifecycle.
            viewModel.queryCarpoolList(startPoint, endPoint).observe(viewLifecycleOwner) {
                val adapter = CarpoolListAdapter(it).apply {
                    addChildClickViewIds(R.id.btn_carpool)
                    // pos indexes this adapter's data, so the chosen order's time and the order
                    // itself travel together.
                    setOnItemChildClickListener { _, _, pos ->
                        //储存起来
                        viewModel.updateGoTime(data[pos].pretime)
                        findNavController().navigate(
                            R.id.action_carpoolListFragment_to_carpoolCreateFragment,
                            bundleOf("carpoolMode" to 1, "orderInfo" to data[pos])
                        )
                    }
                }
                binding.rvList.adapter = adapter
                adapter.setEmptyView(R.layout.view_car_empty)
            }

            //发布
            binding.btnPublish.onClick {
                findNavController().navigate(
                    R.id.action_carpoolListFragment_to_carpoolCreateFragment,
                    bundleOf("carpoolMode" to 0)
                )
            }
        }
    }

}

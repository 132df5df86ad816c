/*
 * Shows the trip record as two lists, unfinished and finished orders, each fed by a LiveData from
 * MainViewModel and drawn by its own lazily built OrderAdapter. The observers in initUI are the
 * first to touch each adapter, which attaches it to its RecyclerView and installs diffing and
 * click handling. A tapped order goes through openTravelPage, which picks a TripActivity variant
 * or HitchActivity from the order's user type, order type and status. The toolbar menu adds an
 * invoicing entry.
 */
package com.synedex.passenger.ui.activity

import android.content.Context
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import com.synedex.passenger.R
import com.synedex.passenger.databinding.ActivityOrderBinding
import com.synedex.passenger.ui.adapter.OrderAdapter
import com.synedex.passenger.ui.helper.ToolbarManager
import com.synedex.passenger.viewmodel.MainViewModel
import com.quabenix.common.isNotNullAndEmpty
import com.quabenix.common.model.OrderInfo
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.startActivity

class OrderActivity : BaseActivity<MainViewModel, ActivityOrderBinding>(),ToolbarManager {
    companion object {
        /**
         * Opens the trip record, whose unfinished list holds the order with this status and id.
         */
        fun open(context: Context, status: Int?, id: Int) = context.startActivity<OrderActivity>("status" to status, "orderId" to id)
    }

    override val toolbar by lazy {
        binding.layoutToolbar.root
    }
    /**
     * Built on first use from the unfinished-orders observer. Orders count as the same item only
     * when both id and status match, so a status change shows as a removal plus an insertion.
     * Contents are always treated as equal, so matching items are never redrawn by a diff.
     */
    private val unfinishedOrdersAdapter by lazy {
        val adapter = OrderAdapter()
        binding.rvUnfinishedOrders.adapter = adapter
        adapter.setDiffCallback(object : DiffUtil.ItemCallback<OrderInfo>() {
            override fun areItemsTheSame(oldItem: OrderInfo, newItem: OrderInfo): Boolean {
                return oldItem.id == newItem.id && oldItem.status == newItem.status
            }

            override fun areContentsTheSame(oldItem: OrderInfo, newItem: OrderInfo): Boolean = true
        })

        adapter.setOnItemClickListener { _, _, i ->
            openTravelPage(adapter.data[i])
        }
        adapter
    }

    /**
     * Works like the unfinished adapter but for the finished list, with the same identity rule of
     * id plus status, and is built on first use from the finished-orders observer.
     */
    private val finishedOrdersAdapter by lazy {
        val adapter = OrderAdapter()
        binding.rvFinishedOrders.adapter = adapter
        adapter.setDiffCallback(object : DiffUtil.ItemCallback<OrderInfo>() {
            override fun areItemsTheSame(oldItem: OrderInfo, newItem: OrderInfo): Boolean {
                return oldItem.id == newItem.id && oldItem.status == newItem.status
            }

            override fun areContentsTheSame(oldItem: OrderInfo, newItem: OrderInfo): Boolean = true
        })
        adapter.setOnItemClickListener { _, _, i ->
            openTravelPage(adapter.data[i])
        }
        adapter
    }

    /**
     * The checks run in order, so user type 5 wins over any order type and always opens variant 3.
     * An order type that matches no branch opens nothing.
     */
    private fun openTravelPage(data: OrderInfo) {
        Log.e("TAG", "openTravelPage: ${data.orderType}  ${data.status}", )
        if (data.usertype == 5) {
            TripActivity.open(this@OrderActivity,3,data.id)
            return
        }
        // the second argument selects the trip page variant
        when(data.orderType){
            1->
                if (data.seatPriceType.isNotNullAndEmpty()){
              // Statuses -4 through 1 on an order with a seat price type give variant 1. For
              // example, status 2 falls through to variant 0.
              if (data.status == -4 || data.status == -3 ||data.status == -2 ||data.status == -1 ||data.status == 1 ||data.status == 0 ) {
                  TripActivity.open(this,1,data.id)
              }else{
                  TripActivity.open(this,0,data.id)
              }
            }else{
              TripActivity.open(this,0,data.id)
             }
            OrderType.ERRAND ->TripActivity.open(this,0,data.id)
            // Order type 3 with status -4 opens variant 2, and any other status opens variant 0.
            3->
                if (data.status ==  -4){
                  TripActivity.open(this, 2, data.id)
                 }else{
                  TripActivity.open(this, 0, data.id)
              }
            4->TripActivity.open(this,0, data.id)
            5->TripActivity.open(this,0, data.id)
            OrderType.HITCH->AnkoInternals.internalStartActivity(this, HitchActivity::class.java, arrayOf("orderId" to data.id))
        }


    }


    override fun initUI() {
        initToolbar(this, getString(R.string.trip_record))

        // A null or empty list hides both the header and the list. While the adapter holds no
        // data, the list is set wholesale. Otherwise a copy is diffed against the current items.
        // If the view model returns null, no observer is registered.
        viewModel.getUnfinishedOrdersData()?.observe(this, Observer {
            binding.tvUnfinished.isVisible = !it.isNullOrEmpty()
            binding.rvUnfinishedOrders.isVisible = !it.isNullOrEmpty()
            if (unfinishedOrdersAdapter.data.isEmpty()) {
                unfinishedOrdersAdapter.setList(it)
            } else {
                unfinishedOrdersAdapter.setDiffNewData(it?.toMutableList())
            }
        })
        // Same handling as the unfinished section, applied to finished orders and their own
        // header.
        viewModel.getFinishedOrdersData()?.observe(this, Observer {
            binding.tvFinished.isVisible = !it.isNullOrEmpty()
            binding.rvFinishedOrders.isVisible = !it.isNullOrEmpty()
            if (finishedOrdersAdapter.data.isEmpty()) {
                finishedOrdersAdapter.setList(it)
            } else {
                finishedOrdersAdapter.setDiffNewData(it?.toMutableList())
            }
        })
    }

    /**
     * The invoicing item is consumed here and returns true. Every other item is passed to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.item_invoicing -> AnkoInternals.internalStartActivity(this, InvoiceActivity::class.java, emptyArray())
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_invoice, menu)
        return super.onCreateOptionsMenu(menu)
    }

}

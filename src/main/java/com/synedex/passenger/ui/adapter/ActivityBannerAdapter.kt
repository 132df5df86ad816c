/*
 * Feeds a list of ActivityModel items to a banner as full-size image pages, loading each page from
 * the item's activeImg. Taps on a page go to one callback, which setOnImageClickListener replaces
 * and which starts as a no-op.
 */
package com.synedex.passenger.ui.adapter

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quabenix.common.model.ActivityModel
import com.quabenix.imageloader.load
import com.youth.banner.adapter.BannerAdapter

class ActivityBannerAdapter(val data: ArrayList<ActivityModel>?)
    : BannerAdapter<ActivityModel, ActivityBannerAdapter.ViewHolder>(data) {

    private var onImageClick: (ActivityModel) -> Unit = {}

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        return ViewHolder(ImageView(parent!!.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // FIT_CENTER shows the whole image inside the page, leaving empty bands rather than
            // cropping when aspect ratios differ.
            scaleType = ImageView.ScaleType.FIT_CENTER
        })
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        holder.imageView.setOnClickListener {
            // getRealPosition maps the banner's adapter position back to an index into data.
            onImageClick(data!![getRealPosition(position)])
        }
    }

    fun setOnImageClickListener(action: (ActivityModel) -> Unit) {
        onImageClick = action
    }

    override fun onBindView(holder: ViewHolder, data: ActivityModel, position: Int, size: Int) {
        holder.imageView.load(data.activeImg)
    }

    inner class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}

/*
 * Feeds a banner carousel with full-size images loaded from each ActivityModel's activeImg and
 * reports taps with the matching model. The tap listener is attached once when a holder is created
 * and reads the holder's position at tap time, so it follows whatever item the holder shows later.
 * Taps use the constructor list, so it must hold the same items the banner displays.
 */
package com.synedex.passenger.ui.adpater

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quabenix.common.model.ActivityModel
import com.quabenix.imageloader.load
import com.youth.banner.adapter.BannerAdapter

class ActivityBannerAdapter(val data: ArrayList<ActivityModel>) :
    BannerAdapter<ActivityModel, ActivityBannerAdapter.ViewHolder>(data) {

    /**
     * Starts as a no-op, so taps before setOnImageClickListener is called do nothing.
     */
    private var onImageClick: (ActivityModel) -> Unit = {}

    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ViewHolder {
        // Throws if the banner library passes a null parent.
        val context = parent!!.context
        return ViewHolder(ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // FIT_CENTER shows the whole image, leaving empty bands when its shape differs from
            // the banner.
            scaleType = ImageView.ScaleType.FIT_CENTER
        }).apply {
            imageView.setOnClickListener {
                // The banner's loop pages shift adapterPosition; getRealPosition maps it back
                // to an index into the constructor list.
                onImageClick(data[getRealPosition(adapterPosition)])
            }
        }
    }

    fun setOnImageClickListener(action: (ActivityModel) -> Unit) {
        // Replaces any earlier listener; only one is kept.
        this.onImageClick = action
    }

    override fun onBindView(
        holder: ViewHolder,
        data: ActivityModel,
        position: Int,
        size: Int
    ) {
        holder.imageView.load(data.activeImg)
    }

    inner class ViewHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}

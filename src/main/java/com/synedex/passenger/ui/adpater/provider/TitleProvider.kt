/*
 * Binds the letter header rows, setting the title text, and hands taps to clickAction with the
 * node and position when a callback is set.
 */
package com.synedex.passenger.ui.adpater.provider

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.domain.TitleNode

/**
 * 首字母
 */
class TitleProvider : BaseNodeProvider() {

    /**
     * Type 0, distinct from the 1 and 2 used by the city and region providers.
     */
    override val itemViewType: Int get() = 0
    override val layoutId: Int get() = R.layout.item_letter_head
    var clickAction: ((TitleNode, Int) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val entity = item as TitleNode
        helper.setText(R.id.tv_letter, entity.title)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        clickAction?.invoke(data as TitleNode, position)
    }
}

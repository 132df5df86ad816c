/*
 * Binds letter header rows of the city list by showing the title text and passes each click, with
 * its adapter position, to clickAction. It keeps no state of its own.
 */
package com.synedex.passenger.ui.adapter.provider

import android.view.View
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.synedex.passenger.R
import com.synedex.passenger.domain.TitleNode
import com.synedex.passenger.ui.adapter.CityListAdapter

class TitleProvider : BaseNodeProvider() {
    /**
     * While null, header clicks are ignored.
     */
    var clickAction: ((TitleNode, Int) -> Unit)? = null
    override val layoutId: Int get() = R.layout.item_letter_head
    override val itemViewType: Int get() = CityListAdapter.TYPE_TITLE
    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        // A non-TitleNode item under this view type makes the cast throw.
        helper.setText(R.id.tv_letter, (item as TitleNode).title)
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {
        clickAction?.invoke(data as TitleNode, position)
    }
}

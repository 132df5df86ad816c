package com.synedex.passenger.domain

import com.chad.library.adapter.base.entity.node.BaseNode

/**
 * An index letter row of the city list.
 */
class TitleNode(val title: String?) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}

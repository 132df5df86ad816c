package com.synedex.passenger.domain

import com.chad.library.adapter.base.entity.node.BaseExpandNode
import com.chad.library.adapter.base.entity.node.BaseNode
import com.quabenix.common.model.RouteCity

/**
 * A city row of the city list, starting collapsed; its children are RegionNodes.
 */
class CityNode(
    val cityName: String?,
    override val childNode: MutableList<BaseNode>?,
    val routeCity: RouteCity? = null
) : BaseExpandNode() {
    init {
        isExpanded = false
    }
}

/*
 * An area row of the city list; a leaf, it has no children.
 */
package com.synedex.passenger.domain

import com.chad.library.adapter.base.entity.node.BaseNode
import com.quabenix.common.model.RouteCity

class RegionNode(val area: String?, val routeCity: RouteCity? = null) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}

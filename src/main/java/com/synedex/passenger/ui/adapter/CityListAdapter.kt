/*
 * Shows a tree-shaped city list on a node adapter. getItemType maps each node's class to a view
 * type, and a provider for that type draws the row and holds its click action. A grid span lookup
 * gives titles and cities whole rows while regions fill single cells.
 */
package com.synedex.passenger.ui.adapter

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode
import com.synedex.passenger.domain.CityNode
import com.synedex.passenger.domain.RegionNode
import com.synedex.passenger.domain.TitleNode
import com.synedex.passenger.ui.adapter.provider.CityProvider
import com.synedex.passenger.ui.adapter.provider.RegionProvider
import com.synedex.passenger.ui.adapter.provider.TitleProvider

/**
 * spanCount should match the grid's span count. With 3, regions sit three to a row; with the
 * default 1, every row is full width.
 */
class CityListAdapter(
    list: MutableList<BaseNode>,
    spanCount: Int = 1
): BaseNodeAdapter(list) {

    companion object {
        const val TYPE_TITLE = 0
        const val TYPE_CITY = 1
        const val TYPE_REGION = 2

        /**
         * EXPAND_COLLAPSE_PAYLOAD is not referenced in this class.
         */
        const val EXPAND_COLLAPSE_PAYLOAD = 99
    }

    private val titleProvider = TitleProvider()
    private val cityProvider = CityProvider()
    private val regionProvider = RegionProvider()

    init {
        // Regions share a row; titles and cities take the full width
        setGridSpanSizeLookup { _, viewType, _ ->
            if(viewType == TYPE_REGION) 1 else spanCount
        }
        addFullSpanNodeProvider(titleProvider)
        addFullSpanNodeProvider(cityProvider)
        addNodeProvider(regionProvider)
    }

    /**
     * Any node that is not a title, city or region gets -1, which matches none of the three types
     * registered here.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        return when {
            node is TitleNode -> TYPE_TITLE
            node is CityNode -> TYPE_CITY
            node is RegionNode -> TYPE_REGION
            else -> -1
        }
    }

    /**
     * Each setter replaces the provider's clickAction, so only the last action set for a node type
     * is kept.
     */
    fun setOnTitleClickListener(action: (node: TitleNode, pos: Int) -> Unit) {
        titleProvider.clickAction = action
    }

    fun setOnCityClickListener(action: (node: CityNode, pos: Int) -> Unit) {
        cityProvider.clickAction = action
    }

    fun setOnRegionClickListener(action: (node: RegionNode, pos: Int) -> Unit) {
        regionProvider.clickAction = action
    }
}

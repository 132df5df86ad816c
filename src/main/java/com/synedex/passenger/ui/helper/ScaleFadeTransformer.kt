package com.synedex.passenger.ui.helper

import android.view.View
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer
import kotlin.math.abs
import kotlin.math.min

/**
 * Car carousel items shrink and fade as they leave the centre: position 0 is the centred item,
 * ±1 a neighbour, which is drawn at 80% size and half opacity.
 */
class ScaleFadeTransformer : DiscreteScrollItemTransformer {
    override fun transformItem(item: View, position: Float) {
        val closeness = 1f - min(abs(position), 1f)
        val scale = 0.8f + 0.2f * closeness
        item.scaleX = scale
        item.scaleY = scale
        item.alpha = 0.5f + 0.5f * closeness
    }
}

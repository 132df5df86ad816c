package com.synedex.passenger.ui.widget

import android.content.Context
import android.util.AttributeSet

/**
 * The taxi booking panel; the same panel as the express one, filled with taxi prices.
 */
class TaxiCreator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ExpressCreator(context, attrs, defStyleAttr)

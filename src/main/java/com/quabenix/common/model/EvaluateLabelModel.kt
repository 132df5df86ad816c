package com.quabenix.common.model

/**
 * A rating label; isChecked is toggled on the client.
 */
class EvaluateLabelModel(label: String? = null, selected: Boolean = false) {
    val title: String? = label
    var isChecked: Boolean = selected
}

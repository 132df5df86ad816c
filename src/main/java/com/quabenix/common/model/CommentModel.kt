package com.quabenix.common.model

/**
 * Rating of a finished order: bq is the comma-joined labels, userLable the written comment.
 */
class CommentModel {
    var bq: String? = null
    var userImpression: Float = 0f
    var userLable: String? = null
    var satisfied: Int = 0
    var orderId: Int = 0
}

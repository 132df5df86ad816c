package com.quabenix.common.model

/**
 * Feedback text, a contact phone and the URLs of uploaded photos (comma-separated).
 */
class FeedbackParam(
    val content: String? = null,
    val phone: String? = null,
    val images: String? = null
)

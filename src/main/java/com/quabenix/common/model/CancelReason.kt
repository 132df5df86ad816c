/*
 * A cancel reason as a numeric id and its text.
 */
package com.quabenix.common.model

class CancelReason(val id: Int = 0, val info: String? = null)

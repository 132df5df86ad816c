/*
 * An order id paired with a reason text that may be null.
 */
package com.quabenix.common.model.request

class ReasonReq(val reason: String?, val orderId: Int)

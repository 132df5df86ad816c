package com.synedex.passenger.domain

/**
 * An invoice request (the orders it covers and the invoice fields), and an entry of the invoice
 * history (id, amount in cents, createTime in milliseconds, status).
 */
class InvoiceParams(
    val id: Int = 0,
    val orderIds: List<Int>? = null,
    val type: Int = 0,
    val title: String? = null,
    val taxNo: String? = null,
    val email: String? = null,
    val amount: Int = 0,
    val createTime: Long = 0,
    val status: Int = 0
)

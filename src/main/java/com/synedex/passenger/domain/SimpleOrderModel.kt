/*
 * An order reference that holds only its id, defaulting to 0.
 */
package com.synedex.passenger.domain

class SimpleOrderModel(val orderId: Int = 0)

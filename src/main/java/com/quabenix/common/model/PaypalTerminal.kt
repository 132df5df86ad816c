package com.quabenix.common.model

/**
 * Braintree client token for a PayPal payment.
 */
class PaypalTerminal(val token: String? = null)

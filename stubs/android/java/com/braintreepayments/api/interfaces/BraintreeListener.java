// Stand-in for Braintree v3 (com.braintreepayments.api; billing, must not reach Braintree/PayPal): marker
// for listeners added to a BraintreeFragment.
package com.braintreepayments.api.interfaces;

public interface BraintreeListener {
}

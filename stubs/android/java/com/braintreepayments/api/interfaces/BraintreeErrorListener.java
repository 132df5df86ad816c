// Stand-in for Braintree v3 (com.braintreepayments.api; billing): told when a payment flow failed.
package com.braintreepayments.api.interfaces;

public interface BraintreeErrorListener extends BraintreeListener {
    void onError(Exception error);
}

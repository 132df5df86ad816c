// Stand-in for Braintree v3 (com.braintreepayments.api; billing): told when the buyer cancelled.
package com.braintreepayments.api.interfaces;

public interface BraintreeCancelListener extends BraintreeListener {
    void onCancel(int requestCode);
}

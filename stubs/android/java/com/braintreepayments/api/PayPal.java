// Stand-in for Braintree v3's PayPal (com.braintreepayments.api; billing, must not reach PayPal): a
// one-time payment always ends cancelled (onCancel with request code 13591, on the main thread), unless a
// test sets testNonce, in which case that nonce is handed to the nonce listeners.
package com.braintreepayments.api;

import android.os.Handler;
import android.os.Looper;

import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.PayPalRequest;
import com.braintreepayments.api.models.PaymentMethodNonce;

public class PayPal {
    public static final int PAYPAL_REQUEST_CODE = 13591;

    /** Test hook: when set, requestOneTimePayment succeeds with this nonce instead of cancelling. */
    public static volatile String testNonce;

    public static void requestOneTimePayment(BraintreeFragment fragment, PayPalRequest request) {
        final String nonce = testNonce;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (BraintreeListener listener : fragment.getListeners()) {
                if (nonce != null && listener instanceof PaymentMethodNonceCreatedListener) {
                    ((PaymentMethodNonceCreatedListener) listener).onPaymentMethodNonceCreated(new PaymentMethodNonce(nonce));
                } else if (nonce == null && listener instanceof BraintreeCancelListener) {
                    ((BraintreeCancelListener) listener).onCancel(PAYPAL_REQUEST_CODE);
                }
            }
        });
    }
}

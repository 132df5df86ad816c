// Stand-in for Braintree v3's BraintreeFragment (com.braintreepayments.api; billing, must not reach
// Braintree): holds the client token and the listeners that PayPal.requestOneTimePayment answers. A plain
// holder, not attached to the activity; like a fragment, it is made on the main thread only.
package com.braintreepayments.api;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.braintreepayments.api.interfaces.BraintreeListener;

import java.util.ArrayList;
import java.util.List;

public class BraintreeFragment {
    private final List<BraintreeListener> listeners = new ArrayList<>();
    private String authorization;

    public static BraintreeFragment newInstance(AppCompatActivity activity, String authorization) {
        if (Looper.myLooper() != Looper.getMainLooper()) throw new IllegalStateException("Must be called from the main thread");
        BraintreeFragment fragment = new BraintreeFragment();
        fragment.authorization = authorization;
        return fragment;
    }

    public String getAuthorization() {
        return authorization;
    }

    public synchronized <T extends BraintreeListener> void addListener(T listener) {
        listeners.add(listener);
    }

    public synchronized <T extends BraintreeListener> void removeListener(T listener) {
        listeners.remove(listener);
    }

    synchronized List<BraintreeListener> getListeners() {
        return new ArrayList<>(listeners);
    }
}

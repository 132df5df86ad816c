// Stand-in for PayPal one-touch core (com.paypal.android.sdk.onetouch.core; billing, never reaches PayPal):
// only the configuration switch the app calls.
package com.paypal.android.sdk.onetouch.core;

import android.content.Context;

public class PayPalOneTouchCore {
    private static boolean useHardcodedConfig;

    public static void useHardcodedConfig(Context context, boolean useHardcodedConfig) {
        PayPalOneTouchCore.useHardcodedConfig = useHardcodedConfig;
    }
}

// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served SDK needs its native renderer): hands the
// application context to BitmapDescriptorFactory; the privacy flags are only kept.
package com.amap.api.maps;

import android.content.Context;

import com.amap.api.maps.model.BitmapDescriptorFactory;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
        BitmapDescriptorFactory.setContext(context);
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        BitmapDescriptorFactory.setContext(context);
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        BitmapDescriptorFactory.setContext(context);
    }
}

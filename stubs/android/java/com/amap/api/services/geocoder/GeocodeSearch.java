// Stand-in for the AMap search SDK's GeocodeSearch (com.amap.api.services; the served SDK calls public
// hosts): reverse geocoding from the local place list (see LocalPoiData). The places within the query
// radius, nearest first, are the address's pois; province/city/district/codes come from the nearest place
// when it lies within 50 km (else they are empty), and formatAddress is province + city + district +
// the nearest place's street address when that place is within the radius. getFromLocationAsyn answers on
// the main thread with rCode 1000.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LocalPoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    public static final String GPS = "gps";
    private static final double REGION_METERS = 50_000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) {
        List<PoiItem> all = LocalPoiData.all();
        for (PoiItem item : all) {
            item.setDistance((int) Math.round(LocalPoiData.distance(query.getPoint(), item.getLatLonPoint())));
        }
        all.sort(Comparator.comparingInt(PoiItem::getDistance));
        List<PoiItem> near = new ArrayList<>();
        for (PoiItem item : all) {
            if (item.getDistance() <= query.getRadius()) {
                near.add(item);
            }
        }
        PoiItem nearest = all.isEmpty() || all.get(0).getDistance() > REGION_METERS ? null : all.get(0);
        if (nearest == null) {
            return new RegeocodeAddress("", "", "", "", "", "", near);
        }
        String city = nearest.getCityName().equals(nearest.getProvinceName()) ? "" : nearest.getCityName();
        String street = near.isEmpty() ? "" : nearest.getSnippet();
        return new RegeocodeAddress(nearest.getProvinceName(), nearest.getCityName(), nearest.getAdName(),
                nearest.getProvinceName() + city + nearest.getAdName() + street,
                nearest.getCityCode(), nearest.getAdCode(), near);
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result = new RegeocodeResult(query, getFromLocation(query));
        final OnGeocodeSearchListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) {
                l.onRegeocodeSearched(result, 1000);
            }
        });
    }
}

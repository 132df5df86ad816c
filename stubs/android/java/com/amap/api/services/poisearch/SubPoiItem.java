// Stand-in for the AMap search SDK (com.amap.api.services; the served SDK calls public hosts): a part of a
// place, such as a gate (subName "东门", title "<place>-东门").
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;

public class SubPoiItem {
    private final String poiId;
    private final String subName;
    private final String title;
    private final LatLonPoint latLonPoint;

    public SubPoiItem(String poiId, LatLonPoint latLonPoint, String title, String subName) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.subName = subName;
    }

    public String getPoiId() {
        return poiId;
    }

    public String getSubName() {
        return subName;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}

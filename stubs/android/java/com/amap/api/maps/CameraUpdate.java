// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served SDK needs its native renderer): a camera
// change, worked out against the map's current camera and view size when applied.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(AMap map);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}

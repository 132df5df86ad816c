// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served SDK needs its native renderer): screen
// pixels <-> latitude/longitude, Web Mercator with 256-pixel tiles, the camera target drawn at the map's
// centre point (the view centre, or the point given to AMap.setPointToCenter). Tilt and bearing are ignored.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.VisibleRegion;

/**
 * Points become world pixels at the camera zoom, offset by the target's world pixels and moved to
 * the centre point; at zoom 0 the world is 256 pixels wide, so longitude 0 lies at world x 128.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final Point centre;

    Projection(CameraPosition camera, int width, int height, Point centre) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.centre = centre;
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2.0, zoom);
    }

    static double worldX(LatLng latLng, float zoom) {
        return (latLng.longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double worldY(LatLng latLng, float zoom) {
        double lat = Math.max(-85.05112878, Math.min(85.05112878, latLng.latitude));
        double sin = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize(zoom);
    }

    static LatLng fromWorld(double x, double y, float zoom) {
        double size = worldSize(zoom);
        double lng = x / size * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / size;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    public Point toScreenLocation(LatLng latLng) {
        double x = worldX(latLng, camera.zoom) - worldX(camera.target, camera.zoom) + centre.x;
        double y = worldY(latLng, camera.zoom) - worldY(camera.target, camera.zoom) + centre.y;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double x = worldX(camera.target, camera.zoom) + point.x - centre.x;
        double y = worldY(camera.target, camera.zoom) + point.y - centre.y;
        return fromWorld(x, y, camera.zoom);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }
}

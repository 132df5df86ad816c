// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served SDK needs its native renderer): a line
// on the map; changes are kept and redrawn by the map view.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    /** Implemented by the map so a line can redraw and remove itself. */
    public interface Owner {
        void invalidateOverlays();

        void removePolyline(Polyline polyline);
    }

    private static int nextId = 1;

    private final Owner owner;
    private final String id;
    private List<LatLng> points;
    private float width;
    private int color;
    private boolean visible;
    private float zIndex;
    private boolean removed;

    public Polyline(Owner owner, PolylineOptions options) {
        this.owner = owner;
        this.id = "Polyline" + (nextId++);
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        visible = options.visible;
        zIndex = options.zIndex;
    }

    public String getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
        owner.invalidateOverlays();
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
        owner.invalidateOverlays();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        owner.invalidateOverlays();
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        owner.invalidateOverlays();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        owner.invalidateOverlays();
    }

    public void remove() {
        if (!removed) {
            removed = true;
            owner.removePolyline(this);
        }
    }
}

// Stand-in for the AMap 3D map SDK (com.amap.api.maps; the served SDK needs its native renderer): the map
// model behind a TextureMapView. It keeps the camera (default Beijing, zoom 10), markers, lines, UI settings,
// the own-location flag/style and the listeners. moveCamera/animateCamera change the camera at once and,
// when it changed, report onCameraChange + onCameraChangeFinish (posted to the main thread, as the real
// map reports after rendering); animateCamera's callback gets onFinish.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap implements Marker.Owner, Polyline.Owner {
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    private static final float MIN_ZOOM = 3f;
    private static final float MAX_ZOOM = 20f;

    private final TextureMapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private Point pointToCenter;
    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private boolean loaded;
    OnCameraChangeListener cameraChangeListener;
    private OnMapLoadedListener mapLoadedListener;
    OnMarkerClickListener markerClickListener;
    OnMapClickListener mapClickListener;
    OnMapTouchListener mapTouchListener;

    AMap(TextureMapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        changeCamera(update.change.apply(this), null);
    }

    /**
     * Sets the camera at once with no intermediate frames, unlike the AMap SDK, which animates the
     * move.
     */
    public void animateCamera(CameraUpdate update) {
        changeCamera(update.change.apply(this), null);
    }

    public void animateCamera(CameraUpdate update, CancelableCallback callback) {
        changeCamera(update.change.apply(this), callback);
    }

    /**
     * durationMs is ignored here, while the AMap SDK animates over that many milliseconds.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        changeCamera(update.change.apply(this), callback);
    }

    /**
     * Does nothing in this stub, where no camera change runs over time; in the AMap SDK it stops a
     * running camera animation.
     */
    public void stopAnimation() {
    }

    private void changeCamera(CameraPosition next, CancelableCallback callback) {
        boolean changed = !next.equals(camera);
        camera = next;
        view.invalidate();
        if (!changed && callback == null) {
            return;
        }
        handler.post(() -> {
            if (changed && cameraChangeListener != null) {
                cameraChangeListener.onCameraChange(next);
                cameraChangeListener.onCameraChangeFinish(next);
            }
            if (callback != null) {
                callback.onFinish();
            }
        });
    }

    /** Moves the camera by a drag of (dx, dy) pixels without finishing (used by the view's gestures). */
    void dragBy(float dx, float dy) {
        Point centre = centrePoint();
        LatLng target = getProjection().fromScreenLocation(new Point(Math.round(centre.x - dx), Math.round(centre.y - dy)));
        camera = new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing);
        view.invalidate();
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
        }
    }

    void dragFinished() {
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    CameraPosition fitBounds(LatLngBounds bounds, int left, int right, int top, int bottom) {
        int width = view.getWidth() - left - right;
        int height = view.getHeight() - top - bottom;
        float zoom = camera.zoom;
        if (width > 0 && height > 0) {
            double spanX = Projection.worldX(bounds.northeast, 0) - Projection.worldX(bounds.southwest, 0);
            double spanY = Projection.worldY(bounds.southwest, 0) - Projection.worldY(bounds.northeast, 0);
            double scale = Math.min(spanX > 0 ? width / spanX : Double.MAX_VALUE, spanY > 0 ? height / spanY : Double.MAX_VALUE);
            zoom = clampZoom((float) (Math.log(scale) / Math.log(2)));
        }
        double centreX = (Projection.worldX(bounds.southwest, zoom) + Projection.worldX(bounds.northeast, zoom)) / 2;
        double centreY = (Projection.worldY(bounds.southwest, zoom) + Projection.worldY(bounds.northeast, zoom)) / 2;
        Point centre = centrePoint();
        double paddedCentreX = left + Math.max(0, width) / 2.0;
        double paddedCentreY = top + Math.max(0, height) / 2.0;
        LatLng target = Projection.fromWorld(centreX + centre.x - paddedCentreX, centreY + centre.y - paddedCentreY, zoom);
        return new CameraPosition(target, zoom, camera.tilt, camera.bearing);
    }

    Point centrePoint() {
        return pointToCenter != null ? pointToCenter : new Point(view.getWidth() / 2, view.getHeight() / 2);
    }

    public void setPointToCenter(int x, int y) {
        pointToCenter = new Point(x, y);
        view.invalidate();
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight(), centrePoint());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public float getMaxZoomLevel() {
        return MAX_ZOOM;
    }

    public float getMinZoomLevel() {
        return MIN_ZOOM;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        view.invalidate();
        return polyline;
    }

    /**
     * Returns every added marker whether or not it is on screen, unlike the AMap SDK, which lists
     * only markers in the visible area.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
        view.invalidate();
    }

    @Override
    public void invalidateOverlays() {
        view.invalidate();
    }

    @Override
    public void removeMarker(Marker marker) {
        markers.remove(marker);
        view.invalidate();
    }

    @Override
    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public MyLocationStyle getMyLocationStyle() {
        return myLocationStyle;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded && listener != null) {
            handler.post(listener::onMapLoaded);
        }
    }

    void onViewAttached() {
        if (!loaded) {
            loaded = true;
            if (mapLoadedListener != null) {
                OnMapLoadedListener listener = mapLoadedListener;
                handler.post(listener::onMapLoaded);
            }
        }
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    void destroy() {
        handler.removeCallbacksAndMessages(null);
        markers.clear();
        polylines.clear();
        cameraChangeListener = null;
        mapLoadedListener = null;
        markerClickListener = null;
        mapClickListener = null;
        mapTouchListener = null;
    }
}

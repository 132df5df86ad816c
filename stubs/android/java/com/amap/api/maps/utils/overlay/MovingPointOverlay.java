// Stand-in for the AMap 3D map SDK's MovingPointOverlay (com.amap.api.maps.utils.overlay; the served SDK
// needs its native renderer): glides a marker along the given points over the total duration, moving it
// (and turning it to the heading) on the main thread about every 50 ms; the listener hears the distance
// still to go.
package com.amap.api.maps.utils.overlay;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

public class MovingPointOverlay {
    public interface MoveListener {
        void move(double distance);
    }

    private static final long FRAME_MS = 50;

    private final Marker marker;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LatLng> points = new ArrayList<>();
    private long totalDurationMs = 10_000;
    private long startTime;
    private double totalDistance;
    private MoveListener moveListener;
    private final Runnable frame = this::step;

    public MovingPointOverlay(AMap map, Marker marker) {
        this.marker = marker;
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        totalDistance = 0;
        for (int i = 1; i < this.points.size(); i++) {
            totalDistance += AMapUtils.calculateLineDistance(this.points.get(i - 1), this.points.get(i));
        }
        if (!this.points.isEmpty()) {
            marker.setPosition(this.points.get(0));
        }
    }

    public void setTotalDuration(int seconds) {
        totalDurationMs = seconds * 1000L;
    }

    public void setMoveListener(MoveListener listener) {
        moveListener = listener;
    }

    public void startSmoothMove() {
        if (points.size() < 2) {
            return;
        }
        handler.removeCallbacks(frame);
        startTime = SystemClock.uptimeMillis();
        handler.post(frame);
    }

    public void stopMove() {
        handler.removeCallbacks(frame);
    }

    private void step() {
        float fraction = totalDurationMs <= 0 ? 1f
                : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) totalDurationMs);
        double wanted = totalDistance * fraction;
        double covered = 0;
        LatLng position = points.get(points.size() - 1);
        for (int i = 1; i < points.size(); i++) {
            LatLng from = points.get(i - 1);
            LatLng to = points.get(i);
            double segment = AMapUtils.calculateLineDistance(from, to);
            if (segment > 0) {
                marker.setRotateAngle(360f - heading(from, to));
            }
            if (covered + segment >= wanted) {
                double t = segment <= 0 ? 1.0 : (wanted - covered) / segment;
                position = new LatLng(from.latitude + (to.latitude - from.latitude) * t,
                        from.longitude + (to.longitude - from.longitude) * t);
                break;
            }
            covered += segment;
        }
        marker.setPosition(position);
        if (moveListener != null) {
            moveListener.move(totalDistance - wanted);
        }
        if (fraction < 1f) {
            handler.postDelayed(frame, FRAME_MS);
        }
    }

    private static float heading(LatLng from, LatLng to) {
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double y = Math.sin(dLng) * Math.cos(lat2);
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360.0) % 360.0);
    }

    public LatLng getPosition() {
        return marker.getPosition();
    }

    public Marker getObject() {
        return marker;
    }

    public void setVisible(boolean visible) {
        marker.setVisible(visible);
    }

    public void removeMarker() {
        stopMove();
        marker.remove();
    }

    public void destroy() {
        stopMove();
        moveListener = null;
    }
}

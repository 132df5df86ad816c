// Stand-in for the AMap search SDK's RouteSearch (com.amap.api.services; the served SDK calls public
// hosts): a driving route is one straight step from start to end (through any passed-by points); its
// distance is the straight-line distance x 1.3 and its duration that distance at 30 km/h.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPoiData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static final int DRIVING_SINGLE_DEFAULT = 0;
    private static final double ROAD_FACTOR = 1.3;
    private static final double METERS_PER_SECOND = 30_000.0 / 3600.0;

    public RouteSearch(Context context) {
    }

    /**
     * Mode, avoid polygons and avoid road are stored but ignored here, whereas the AMap SDK routes
     * by the chosen strategy and around what is to be avoided, fetching the route from its web
     * service instead of computing it locally.
     */
    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.getFromAndTo().getFrom());
        if (query.getPassedByPoints() != null) {
            points.addAll(query.getPassedByPoints());
        }
        points.add(query.getFromAndTo().getTo());
        double straight = 0;
        for (int i = 1; i < points.size(); i++) {
            straight += LocalPoiData.distance(points.get(i - 1), points.get(i));
        }
        float distance = (float) (straight * ROAD_FACTOR);
        long duration = Math.round(distance / METERS_PER_SECOND);
        DriveStep step = new DriveStep("沿路线行驶到达终点", distance, duration, points);
        DrivePath path = new DrivePath(distance, duration, Collections.singletonList(step));
        return new DriveRouteResult(query, query.getFromAndTo().getFrom(), query.getFromAndTo().getTo(),
                Collections.singletonList(path));
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final int mode;
        private final List<LatLonPoint> passedByPoints;
        private final List<List<LatLonPoint>> avoidpolygons;
        private final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidpolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedByPoints = passedByPoints;
            this.avoidpolygons = avoidpolygons;
            this.avoidRoad = avoidRoad;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }

        public int getMode() {
            return mode;
        }

        public List<LatLonPoint> getPassedByPoints() {
            return passedByPoints;
        }

        public List<List<LatLonPoint>> getAvoidpolygons() {
            return avoidpolygons;
        }

        public String getAvoidRoad() {
            return avoidRoad;
        }
    }
}

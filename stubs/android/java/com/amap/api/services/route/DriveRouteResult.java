// Stand-in for the AMap search SDK (com.amap.api.services; the served SDK calls public hosts): the driving
// paths between two points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveRouteResult {
    private final LatLonPoint startPos;
    private final LatLonPoint targetPos;
    private final List<DrivePath> paths;
    private final RouteSearch.DriveRouteQuery driveQuery;

    DriveRouteResult(RouteSearch.DriveRouteQuery driveQuery, LatLonPoint startPos, LatLonPoint targetPos,
                     List<DrivePath> paths) {
        this.driveQuery = driveQuery;
        this.startPos = startPos;
        this.targetPos = targetPos;
        this.paths = paths;
    }

    public LatLonPoint getStartPos() {
        return startPos;
    }

    public LatLonPoint getTargetPos() {
        return targetPos;
    }

    public List<DrivePath> getPaths() {
        return paths;
    }

    public RouteSearch.DriveRouteQuery getDriveQuery() {
        return driveQuery;
    }
}

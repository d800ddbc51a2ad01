/** Stand-in for the Baidu route SDK (not served): route points. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import java.util.ArrayList;
import java.util.List;

public class DrivingRouteLine {
    private final List<LatLng> points;

    DrivingRouteLine(List<LatLng> points) {
        this.points = new ArrayList<LatLng>(points);
    }

    public List<LatLng> getPoints() { return points; }
}

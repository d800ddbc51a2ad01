/** Stand-in for the Baidu route SDK (not served): no server, routes are straight legs. */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RoutePlanSearch() {}
    public static RoutePlanSearch newInstance() { return new RoutePlanSearch(); }
    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener l) { listener = l; }

    /**
     * Unlike the Baidu SDK, which asks its server, this stub answers one straight-line route
     * through the given nodes, always without error.
     */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<LatLng> points = new ArrayList<LatLng>();
        points.add(option.from.getLocation());
        for (PlanNode n : option.passBy) points.add(n.getLocation());
        points.add(option.to.getLocation());
        final DrivingRouteResult result = new DrivingRouteResult(Collections.singletonList(new DrivingRouteLine(points)));
        result.error = SearchResult.ERRORNO.NO_ERROR;
        final OnGetRoutePlanResultListener l = listener;

        handler.post(new Runnable() {
            @Override public void run() {
                if (l != null) l.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }
}

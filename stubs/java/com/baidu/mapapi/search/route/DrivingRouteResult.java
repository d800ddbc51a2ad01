/** Stand-in for the Baidu route SDK (not served): driving result. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    private final List<DrivingRouteLine> lines;

    DrivingRouteResult(List<DrivingRouteLine> lines) { this.lines = lines; }
    public List<DrivingRouteLine> getRouteLines() { return lines; }
}

/** Stand-in for the Baidu map SDK (not served): a bounds to show. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    public final LatLngBounds bounds;

    MapStatusUpdate(LatLngBounds bounds) { this.bounds = bounds; }
}

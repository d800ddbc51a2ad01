/** Stand-in for the Baidu map SDK (not served): records calls in public fields. */
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public final List<Marker> overlays = new ArrayList<Marker>();
    public MyLocationData myLocationData;
    public MapStatusUpdate mapStatus;
    public boolean buildingsEnabled, myLocationEnabled;

    public void setBuildingsEnabled(boolean enabled) { buildingsEnabled = enabled; }
    public void setMyLocationEnabled(boolean enabled) { myLocationEnabled = enabled; }
    public void setMyLocationData(MyLocationData data) { myLocationData = data; }

    public Marker addOverlay(MarkerOptions options) {
        Marker m = new Marker(options);
        overlays.add(m);
        return m;
    }

    /**
     * Only records the update; the Baidu SDK moves the map view.
     */
    public void animateMapStatus(MapStatusUpdate update) { mapStatus = update; }
}

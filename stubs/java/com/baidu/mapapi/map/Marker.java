/** Stand-in for the Baidu map SDK (not served): a placed marker. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    private LatLng position;
    private final BitmapDescriptor icon;
    private final int zIndex;

    Marker(MarkerOptions o) {
        position = o.position;
        icon = o.icon;
        zIndex = o.zIndex;
    }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) { this.position = position; }
    public BitmapDescriptor getIcon() { return icon; }
    public int getZIndex() { return zIndex; }
}

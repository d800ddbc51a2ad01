/** Stand-in for the Baidu map SDK (not served): a coordinate. */
package com.baidu.mapapi.model;

import java.util.Arrays;

public class LatLng {
    public final double latitude, longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    private double[] key() { return new double[] {latitude, longitude}; }

    @Override public boolean equals(Object o) {
        return o instanceof LatLng && Arrays.equals(key(), ((LatLng) o).key());
    }

    @Override public int hashCode() { return Arrays.hashCode(key()); }

    @Override public String toString() {
        return "LatLng(" + latitude + ", " + longitude + ")";
    }
}

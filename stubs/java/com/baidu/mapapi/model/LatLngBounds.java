/** Stand-in for the Baidu map SDK (not served): box around points. */
package com.baidu.mapapi.model;

public final class LatLngBounds {
    public final LatLng northeast, southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public static final class Builder {
        private double minLat = Double.POSITIVE_INFINITY, minLng = minLat;
        private double maxLat = Double.NEGATIVE_INFINITY, maxLng = maxLat;

        public Builder include(LatLng p) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
            return this;
        }

        public LatLngBounds build() {
            if (minLat > maxLat) throw new IllegalStateException("no points included");
            return new LatLngBounds(new LatLng(maxLat, maxLng), new LatLng(minLat, minLng));
        }
    }
}

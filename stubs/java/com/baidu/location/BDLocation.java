/** Stand-in for the Baidu location SDK (not served): one fix. */
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude, altitude;
    private final float direction;

    public BDLocation(double latitude, double longitude, double altitude, float direction) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.altitude = altitude;
        this.direction = direction;
    }

    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public double getAltitude() { return altitude; }
    public float getDirection() { return direction; }
}

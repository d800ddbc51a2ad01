/** Stand-in for the Baidu location SDK (not served): settings, ignored here. */
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }
    /**
     * Ignored, unlike the Baidu SDK's coordinate conversion.
     */
    public void setCoorType(String type) {}
    public void setOpenGps(boolean open) {}
    public void setIsNeedAddress(boolean need) {}
    public void setNeedDeviceDirect(boolean need) {}
    public void setLocationMode(LocationMode mode) {}
}

/*
 * Draws a driving route on a BaiduMap as one marker per route point. setData must be called before
 * addToMap.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

/**
 * 描述： 把驾车路线画到地图上
 */
public class DrivingRouteOverlay {

    private final BaiduMap baiduMap;
    private DrivingRouteLine routeLine;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        this.baiduMap = baiduMap;
    }

    public void setData(DrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * 路线上的每个点加到地图
     */
    public void addToMap() {
        // Without setData nothing is drawn. Each call adds a new set of markers and removes none
        // of the earlier ones, so calling it twice doubles them.
        if (routeLine == null) {
            return;
        }
        for (LatLng point : routeLine.getPoints()) {
            // zIndex 0 puts the route markers on the lowest layer.
            baiduMap.addOverlay(new MarkerOptions().position(point).zIndex(0));
        }
    }
}

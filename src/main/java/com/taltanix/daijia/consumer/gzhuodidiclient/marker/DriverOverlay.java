/*
 * Computes Baidu map bounds that cover every point in a list, plus the user's own position when
 * one is given.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.marker;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

/**
 * 描述： 司机和路线的地图显示范围
 */
public class DriverOverlay {

    /**
     * 包含所有点的范围，我的位置不为null时也包含在内
     */
    public static LatLngBounds getBoundsLatLng(List<LatLng> latLngs, LatLng me) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }
        // me is optional, but latLngs must be non-null because the loop reads it directly.
        if (me != null) {
            builder.include(me);
        }
        return builder.build();
    }
}

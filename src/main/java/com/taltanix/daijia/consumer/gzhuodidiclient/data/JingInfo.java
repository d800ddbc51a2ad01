/*
 * One waypoint with coordinates and a display address. It is Serializable because ShenBuOrder,
 * which holds a list of them, is.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.data;

import java.io.Serializable;

/**
 * 描述： 货运途经点
 */
public class JingInfo implements Serializable {
    public double lat;
    public double lng;
    public String address;
}

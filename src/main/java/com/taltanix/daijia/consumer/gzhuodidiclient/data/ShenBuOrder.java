/*
 * Order record that Gson builds from server JSON, shown by MyOrderAdapter. Holds the route, the
 * status, the assigned driver and vehicle, and freight waypoints. type has an accessor pair
 * because MyOrderPresenter sets it after parsing.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.data;

import java.io.Serializable;
import java.util.List;

/**
 * 描述： 订单，type为0代驾、1专车、2货运
 */
public class ShenBuOrder implements Serializable {
    public long id;
    //下单时间（毫秒）
    public long serverTime;
    public String startAddress;
    public String endAddress;
    public double startLat;
    public double startLng;
    public double endLat;
    public double endLng;
    //货运途经点，第一个为出发地，最后一个为目的地
    public List<JingInfo> wayPoints;
    //0待接单 1已接单 2司机已到达 3行驶中 4已完成 5已取消
    public int status;
    public long employId;
    public String employName;
    public String employNo;
    public String employPhone;
    public String employPhoto;
    public String carNumber;
    public String carName;
    public String truckNumber;
    public String truckName;
    /**
     * A boxed Long, so it stays null when the server omits it, unlike the primitive fields, which
     * default to 0.
     */
    public Long startdriveTime;
    /**
     * MyOrderPresenter overwrites this after parsing with the type of the list that was queried,
     * replacing any value Gson read.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Coupon record that Gson fills from server JSON and CouponAdapter shows.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.data;

/**
 * 描述： 优惠券
 */
public class Coupon {
    public long id;
    public String name;
    public double money;
    //有效期至（毫秒）
    public long deadline;
}

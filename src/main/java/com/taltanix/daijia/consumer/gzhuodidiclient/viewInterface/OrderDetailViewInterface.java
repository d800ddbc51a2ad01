/*
 * Order detail: the common operations plus closing the view and showing the driver's position.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface;

/**
 * 描述： 订单详情和取消订单页面
 */
public interface OrderDetailViewInterface extends BaseViewInterface {
    void viewFinish();

    void showDriver(double lat, double lng, String place);
}

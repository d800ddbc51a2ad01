/*
 * Order list: the common operations, refresh and load-more control, plus the service type now
 * shown.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface;

/**
 * 描述： 我的订单页面
 */
public interface MyOrderViewInterface extends BaseViewInterface {
    void hideLoadMore();

    void showLoadMore();

    void xListStopRefresh();

    /**
     * 当前显示的服务类型
     */
    String serviceType();
}

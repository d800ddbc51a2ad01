/*
 * Coupon list: the common operations plus stopping refresh and toggling load more.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface;

/**
 * 描述： 优惠券列表页面
 */
public interface CouponSelectInterface extends BaseViewInterface {
    void xlistStopRefresh();

    void hideLoadMore();

    void showHaveMore();
}

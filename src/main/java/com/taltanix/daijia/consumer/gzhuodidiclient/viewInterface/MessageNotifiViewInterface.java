/*
 * Notice list: the common operations plus stopping refresh and toggling load more.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface;

/**
 * 描述： 通知列表页面
 */
public interface MessageNotifiViewInterface extends BaseViewInterface {
    void hideLoadMore();

    void showLoadMore();

    void xListStopRefresh();
}

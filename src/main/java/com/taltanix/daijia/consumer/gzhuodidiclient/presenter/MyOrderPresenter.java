/*
 * Loads a member's orders of one service type, 代驾, 专车 or 货运, into currentOrders and its
 * MyOrderAdapter. Each find call builds a one-off PagePresenter. Its hooks drop the reply if the
 * view has moved to another service type, stamp each order with the numeric type, and clear
 * isLoadingOrder when the request ends. Page 1 replaces the list and later pages are added to it.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.taltanix.daijia.consumer.gzhuodidiclient.adapter.MyOrderAdapter;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.ShenBuOrder;
import com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface.MyOrderViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 我的订单：按服务类型分页查询，页码从1开始
 */
public class MyOrderPresenter {

    private static final String URL = "http://api.example/api/";

    public MyOrderAdapter adapter;
    public List<ShenBuOrder> currentOrders = new ArrayList<>();
    private final Context context;
    private final MyOrderViewInterface view;
    /**
     * Set at the start of findOrders and cleared in stopRefresh on success, on failure or when the
     * reply is stale. It is a single flag, so with two requests in flight the first to finish
     * clears it.
     */
    private boolean isLoadingOrder;

    public MyOrderPresenter(Context context, MyOrderViewInterface view) {
        this.context = context;
        this.view = view;
        adapter = new MyOrderAdapter(context);
    }

    public void findDaijiaOrders(long memberId, int page, int limit) {
        findOrders("daijia", "代驾", 0, memberId, page, limit);
    }

    public void findZhuancheOrders(long memberId, int page, int limit) {
        findOrders("zhuanche", "专车", 1, memberId, page, limit);
    }

    public void findFreightOrders(long memberId, int page, int limit) {
        findOrders("freight", "货运", 2, memberId, page, limit);
    }

    /**
     * 是否有订单请求还没有应答
     */
    public boolean getIsLoadingOrder() {
        return isLoadingOrder;
    }

    private void findOrders(String path, final String serviceType, final int type, long memberId, int page, int limit) {
        isLoadingOrder = true;
        // For memberId 7, page 1 and limit 10, the path becomes
        // daijia/queryOrders?memberId=7&page=1&limit=10.
        String url = URL + path + "/queryOrders?memberId=" + memberId + "&page=" + page + "&limit=" + limit;
        // Each request gets a new anonymous PagePresenter that captures serviceType and type. All
        // of them share currentOrders and adapter.
        new PagePresenter<ShenBuOrder>(context, view, new TypeToken<List<ShenBuOrder>>() {}) {
            @Override
            boolean isStale() {
                // Compared with the view's current service type when the reply arrives. A 代驾 reply
                // that arrives after the view switched to 专车 is dropped, and the shared list is
                // left untouched.
                return !serviceType.equals(view.serviceType());
            }

            @Override
            void onRows(List<ShenBuOrder> rows) {
                for (ShenBuOrder order : rows) {
                    // Sets type to 0, 1 or 2 for daijia, zhuanche or freight, so each order
                    // records which list it came from.
                    order.setType(type);
                }
            }

            @Override
            void showLoadMore(boolean hasMore) {
                if (hasMore) {
                    view.showLoadMore();
                } else {
                    view.hideLoadMore();
                }
            }

            @Override
            void stopRefresh() {
                isLoadingOrder = false;
                view.xListStopRefresh();
            }
        }.loadPage(url, currentOrders, adapter, page == 1, limit);
    }
}

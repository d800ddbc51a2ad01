/*
 * Shared paging flow for list screens. loadPage sends a GET through Api, parses the reply's data
 * into a List<T>, and merges it into the caller's list before refreshing the adapter. Subclasses
 * supply showLoadMore and stopRefresh. They may also override isStale to drop a reply and onRows
 * to adjust the parsed rows. On every shown path, stopRefresh runs once per request.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.adapter.ListBaseAdapter;
import com.taltanix.daijia.consumer.gzhuodidiclient.app.Api;
import com.taltanix.daijia.consumer.gzhuodidiclient.params.ApiResult;
import com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface.BaseViewInterface;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 描述： 分页列表的公共业务：第一页替换列表，之后的页追加；满页时可以加载更多
 */
abstract class PagePresenter<T> {

    protected final Context context;
    private final BaseViewInterface view;
    private final Type pageType;

    PagePresenter(Context context, BaseViewInterface view, TypeToken<List<T>> pageType) {
        this.context = context;
        this.view = view;
        // TypeToken keeps the element type that erasure removes from T. Because of it, Gson builds
        // a list of NoticeInfo objects and not a list of maps.
        this.pageType = pageType.getType();
    }

    /**
     * 请求一页，list为页面显示的列表
     */
    void loadPage(String url, final List<T> list, final ListBaseAdapter<T> adapter, final boolean firstPage, final int limit) {
        Api.getInstance().get(url, new Api.ApiCallback() {
            @Override
            public void doSuccess(ApiResult result) {
                // Checked before parsing, so a stale reply never touches the list or the adapter.
                // It still stops the refresh.
                if (isStale()) {
                    stopRefresh();
                    return;
                }
                List<T> rows = new Gson().fromJson(result.data, pageType);
                onRows(rows);
                // The list is cleared only after the first page arrives. The old rows stay on
                // screen while it loads, and they remain if the request fails.
                if (firstPage) {
                    list.clear();
                }
                list.addAll(rows);
                // The same list object is passed every time. setList exists to trigger
                // notifyDataSetChanged.
                adapter.setList(list);
                // A full page means there may be more. With limit 10, 10 rows show load-more and 7
                // rows hide it. If the total is an exact multiple of limit, one more request
                // returns 0 rows and then hides it.
                showLoadMore(rows.size() == limit);
                stopRefresh();
            }

            @Override
            public void doError(String msg) {
                view.showMessage(context, msg);
                stopRefresh();
            }

            @Override
            public void connErr() {
                doError(context.getString(R.string.conn_error));
            }
        });
    }

    /**
     * 页面已不再显示这类数据时丢弃应答
     */
    boolean isStale() {
        return false;
    }

    void onRows(List<T> rows) {
    }

    abstract void showLoadMore(boolean hasMore);

    abstract void stopRefresh();
}

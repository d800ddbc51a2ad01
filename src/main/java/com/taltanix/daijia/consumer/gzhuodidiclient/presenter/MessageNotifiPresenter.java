/*
 * Loads pages of notices for the phone saved in the em preferences. It goes through
 * PagePresenter.loadPage into activeNoticeInfos, which its NoticeAdapter shows. It turns the
 * paging signals into the view's load-more and stop-refresh calls.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.taltanix.daijia.consumer.gzhuodidiclient.adapter.NoticeAdapter;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.NoticeInfo;
import com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface.MessageNotifiViewInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 通知列表：按保存的手机号分页查询，页码从0开始
 */
public class MessageNotifiPresenter extends PagePresenter<NoticeInfo> {

    private static final int LIMIT = 10;

    public NoticeAdapter adapter;
    /**
     * This is the list passed to loadPage, so page 0 replaces its contents and each later page is
     * added to the end.
     */
    public List<NoticeInfo> activeNoticeInfos = new ArrayList<>();
    private final MessageNotifiViewInterface view;

    public MessageNotifiPresenter(Context context, MessageNotifiViewInterface view) {
        super(context, view, new TypeToken<List<NoticeInfo>>() {});
        this.view = view;
        adapter = new NoticeAdapter(context);
    }

    public void pageNotice(int page) {
        // With no saved phone, an empty string is used, and it is sent as an empty phone
        // parameter.
        String phone = context.getSharedPreferences("em", Context.MODE_PRIVATE).getString("phone", "");
        // For page 2 the query carries page=2&limit=10. A reply with 10 rows shows load-more, and
        // one with fewer hides it.
        loadPage("http://api.example/api/notice/queryNotices?phone=" + OrderDetailPresenter.encode(phone)
                + "&page=" + page + "&limit=" + LIMIT, activeNoticeInfos, adapter, page == 0, LIMIT);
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
        view.xListStopRefresh();
    }
}

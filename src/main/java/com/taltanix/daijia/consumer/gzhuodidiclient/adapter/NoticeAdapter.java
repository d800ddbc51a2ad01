/*
 * Fills one item_notice row per notice with its title, content and creation time.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.NoticeInfo;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.DateFormatUtils;

/**
 * 描述： 通知列表
 */
public class NoticeAdapter extends ListBaseAdapter<NoticeInfo> {

    public NoticeAdapter(Context context) {
        super(context, R.layout.item_notice);
    }

    /**
     * created is epoch milliseconds, shown to the minute in the device time zone. Title and
     * content are set on every bind, so recycled rows never keep old text.
     */
    @Override
    protected void bindView(View view, NoticeInfo item, int position) {
        ((TextView) view.findViewById(R.id.notice_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.notice_content)).setText(item.content);
        ((TextView) view.findViewById(R.id.notice_time)).setText(DateFormatUtils.format(item.created, "yyyy-MM-dd HH:mm"));
    }
}

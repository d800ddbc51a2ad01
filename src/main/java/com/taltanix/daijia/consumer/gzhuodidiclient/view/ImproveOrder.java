/*
 * Holds one static helper that measures every row a ListView's adapter builds and fixes the list's
 * height to their sum plus the dividers.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 描述： 完善订单
 */
public class ImproveOrder {

    /**
     * 列表高度设为所有行和分隔线的高度之和，嵌在滚动布局里也能显示全部
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Each row is built fresh without a recycled view and measured unconstrained, so it
            // reports its natural height.
            item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Example: three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}

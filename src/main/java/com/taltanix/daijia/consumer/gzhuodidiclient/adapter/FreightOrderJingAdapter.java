/*
 * Fills one item_freight_jing row per waypoint, with a running number and the waypoint's address.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.JingInfo;

/**
 * 描述： 货运途经点列表，每行是途经点序号和地址
 */
public class FreightOrderJingAdapter extends ListBaseAdapter<JingInfo> {

    public FreightOrderJingAdapter(Context context) {
        super(context, R.layout.item_freight_jing);
    }

    /**
     * position is zero-based, so the first row shows 1. The number comes from the row index and
     * not from the JingInfo, so reordering the list renumbers the rows.
     */
    @Override
    protected void bindView(View view, JingInfo item, int position) {
        ((TextView) view.findViewById(R.id.jing_sort)).setText(String.valueOf(position + 1));
        ((TextView) view.findViewById(R.id.jing_address)).setText(item.address);
    }
}

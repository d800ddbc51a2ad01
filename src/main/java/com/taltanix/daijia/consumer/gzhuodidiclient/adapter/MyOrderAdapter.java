/*
 * Shows each order in an item_my_order row with its order time, its start and end addresses joined
 * by a dash, and a status label.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.ShenBuOrder;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.DateFormatUtils;

/**
 * 描述： 我的订单列表
 */
public class MyOrderAdapter extends ListBaseAdapter<ShenBuOrder> {

    //订单状态：0待接单 1已接单 2司机已到达 3行驶中 4已完成 5已取消
    private static final String[] STATUS = {"待接单", "已接单", "司机已到达", "行驶中", "已完成", "已取消"};

    public MyOrderAdapter(Context context) {
        super(context, R.layout.item_my_order);
    }

    /**
     * status indexes STATUS directly, so 4 shows 已完成 and any value outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException. A null address prints as the text null.
     */
    @Override
    protected void bindView(View view, ShenBuOrder item, int position) {
        ((TextView) view.findViewById(R.id.order_time)).setText(DateFormatUtils.format(item.serverTime, "yyyy-MM-dd HH:mm"));
        ((TextView) view.findViewById(R.id.order_address)).setText(item.startAddress + " - " + item.endAddress);
        ((TextView) view.findViewById(R.id.order_status)).setText(STATUS[item.status]);
    }
}

/*
 * Binds each coupon to one item_coupon row: its name, its amount after the yuan sign, and its
 * deadline shown as a date only.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.Coupon;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.DateFormatUtils;

/**
 * 描述： 优惠券列表
 */
public class CouponAdapter extends ListBaseAdapter<Coupon> {

    public CouponAdapter(Context context) {
        super(context, R.layout.item_coupon);
    }

    /**
     * money is a double, so concatenation prints Java's double text; 5 shows as ￥5.0. deadline is
     * epoch milliseconds and is formatted in the device time zone, so the hours are dropped.
     */
    @Override
    protected void bindView(View view, Coupon item, int position) {
        ((TextView) view.findViewById(R.id.coupon_name)).setText(item.name);
        ((TextView) view.findViewById(R.id.coupon_money)).setText("￥" + item.money);
        ((TextView) view.findViewById(R.id.coupon_deadline)).setText("有效期至" + DateFormatUtils.format(item.deadline, "yyyy-MM-dd"));
    }
}

/*
 * Shows the user's coupons in a pull-to-refresh XListView whose adapter is owned by
 * MyCouponPresenter, and opens AddCouponActivity from the add button. onCreate builds the
 * presenter before initXList because the list takes presenter.adapter, then asks for page 0.
 * Refresh and load-more post a query two seconds later through mHandler, while xlistStopRefresh,
 * hideLoadMore and showHaveMore end the list animations and switch paging on or off.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.taltanix.daijia.consumer.gzhuodidiclient.R;
import com.taltanix.daijia.consumer.gzhuodidiclient.presenter.MyCouponPresenter;
import com.taltanix.daijia.consumer.gzhuodidiclient.utils.DateFormatUtils;
import com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface.CouponSelectInterface;
import com.taltanix.daijia.consumer.gzhuodidiclient.xlist.XListView;

public class MyCouponsActivity extends BaseActivity implements CouponSelectInterface, XListView.IXListViewListener {
    private XListView couponList;

    private TextView addCoupon;

    MyCouponPresenter presenter;
    Handler mHandler;
    /**
     * Zero-based page index passed to queryAllCoupons; refresh resets it to 0 and each load-more
     * adds one.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupons);

        couponList = (XListView) findViewById(R.id.my_coupon_xlist);
        addCoupon = (TextView) findViewById(R.id.add_coupon);
        addCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(MyCouponsActivity.this, AddCouponActivity.class);
                startActivity(i);
            }
        });
        mHandler = new Handler();
        presenter = new MyCouponPresenter(this, this);
        initXList();
        page = 0;
        presenter.queryAllCoupons(page);
    }

    private void initXList() {
        // Load-more starts off; showHaveMore is the call that turns it on.
        couponList.setPullLoadEnable(false);
        couponList.setAdapter(presenter.adapter);
        couponList.setXListViewListener(this);
    }

    @Override
    public void xlistStopRefresh() {
        String time = DateFormatUtils.format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm");
        couponList.stopRefresh();
        couponList.stopLoadMore();
        couponList.setRefreshTime(time);
    }

    @Override
    public void hideLoadMore() {
        couponList.setPullLoadEnable(false);
    }

    @Override
    public void showHaveMore() {
        couponList.setPullLoadEnable(true);
    }

    @Override
    public void onRefresh() {
        page = 0;
        // The runnable reads page when it fires, not when it is posted, so it queries whatever
        // page holds two seconds later.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.queryAllCoupons(page);
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the delay, so the first load-more after page 0 asks for page 1.
        page++;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.queryAllCoupons(page);
            }
        }, 2000);
    }


    @Override
    public void backAction(View v) {
        finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
    }

    /**
     * Returns false for every key, so no key, back included, is reported as handled, even though
     * back has already finished the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        return false;
    }
}

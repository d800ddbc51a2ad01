/*
 * Loads pages of coupons for the member id saved in the em preferences into coupons, shown by its
 * CouponAdapter. It turns the paging signals into the view's showHaveMore, hideLoadMore and
 * refresh calls.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.taltanix.daijia.consumer.gzhuodidiclient.adapter.CouponAdapter;
import com.taltanix.daijia.consumer.gzhuodidiclient.data.Coupon;
import com.taltanix.daijia.consumer.gzhuodidiclient.viewInterface.CouponSelectInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 我的优惠券：按保存的会员id分页查询，页码从0开始
 */
public class MyCouponPresenter extends PagePresenter<Coupon> {

    private static final int LIMIT = 10;

    public CouponAdapter adapter;
    /**
     * Kept across calls, so page 0 clears it and each later page is added to it.
     */
    private final List<Coupon> coupons = new ArrayList<>();
    private final CouponSelectInterface view;

    public MyCouponPresenter(Context context, CouponSelectInterface view) {
        super(context, view, new TypeToken<List<Coupon>>() {});
        this.view = view;
        adapter = new CouponAdapter(context);
    }

    public void queryAllCoupons(int page) {
        // If no memberID is saved, 0 is used and still sent as memberId=0.
        long memberId = context.getSharedPreferences("em", Context.MODE_PRIVATE).getLong("memberID", 0);
        // Only page 0 counts as the first page here, unlike MyOrderPresenter, where the first page
        // is 1.
        loadPage("http://api.example/api/coupon/queryCoupons?memberId=" + memberId
                + "&page=" + page + "&limit=" + LIMIT, coupons, adapter, page == 0, LIMIT);
    }

    @Override
    void showLoadMore(boolean hasMore) {
        if (hasMore) {
            view.showHaveMore();
        } else {
            view.hideLoadMore();
        }
    }

    @Override
    void stopRefresh() {
        view.xlistStopRefresh();
    }
}

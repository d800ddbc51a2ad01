package com.taltanix.daijia.consumer.gzhuodidiclient.view;

/**
 * 描述： 添加优惠券
 */
public class AddCouponActivity extends BaseActivity {
}

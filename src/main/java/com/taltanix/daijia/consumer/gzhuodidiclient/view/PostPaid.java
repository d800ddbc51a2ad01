package com.taltanix.daijia.consumer.gzhuodidiclient.view;

/**
 * 描述： 订单支付
 */
public class PostPaid extends BaseActivity {
}

package com.taltanix.daijia.consumer.gzhuodidiclient.view;

/**
 * 描述： 登录
 */
public class LoginActivity extends BaseActivity {
}

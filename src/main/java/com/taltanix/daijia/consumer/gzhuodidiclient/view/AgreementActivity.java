package com.taltanix.daijia.consumer.gzhuodidiclient.view;

/**
 * 描述： 用户协议
 */
public class AgreementActivity extends BaseActivity {
}

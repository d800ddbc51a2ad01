/*
 * Notice record parsed by Gson. created is epoch milliseconds, as NoticeAdapter formats it.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.data;

/**
 * 描述： 通知
 */
public class NoticeInfo {
    public long id;
    public String title;
    public String content;
    public long created;
}

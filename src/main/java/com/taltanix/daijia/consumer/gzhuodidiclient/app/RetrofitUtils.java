/*
 * Builds a new Retrofit RestAdapter on API_URL on every call and returns its implementation of the
 * given interface, such as ApiService.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.app;

import retrofit.RestAdapter;

/**
 * 描述： 创建Retrofit接口的实现
 */
public class RetrofitUtils {

    public static final String API_URL = "http://api.example";

    public static <T> T create(Class<T> service) {
        RestAdapter restAdapter = new RestAdapter.Builder().setEndpoint(API_URL).build();
        return restAdapter.create(service);
    }
}

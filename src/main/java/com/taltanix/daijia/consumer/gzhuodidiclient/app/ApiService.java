package com.taltanix.daijia.consumer.gzhuodidiclient.app;

import com.taltanix.daijia.consumer.gzhuodidiclient.params.ApiResult;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * 描述： Retrofit接口
 */
public interface ApiService {

    /**
     * 绑定推送设备，token由其余五个参数算出
     */
    @FormUrlEncoded
    @POST("/api/member/bindDevice")
    void bindDevice(@Field("phone") String phone,
                    @Field("deviceType") String deviceType,
                    @Field("cid") String cid,
                    @Field("appKey") String appKey,
                    @Field("timestamp") String timestamp,
                    @Field("token") String token,
                    Callback<ApiResult> callback);
}

/*
 * Sends GET requests through one shared Volley queue and parses every reply body as ApiResult. A
 * code of 0 goes to doSuccess, any other code goes to doError with the server message, and a
 * Volley error goes to connErr. findOne builds an order query on top of get and forwards only the
 * data field.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.app;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.taltanix.daijia.consumer.gzhuodidiclient.params.ApiResult;

/**
 * 描述： 网络请求，回调都在主线程
 */
public class Api {

    /**
     * Created on the first getInstance call. The constructor reads Application.getContext(), so it
     * must not run before Application.onCreate has stored the instance.
     */
    private static Api instance;
    private final RequestQueue queue;

    private Api() {
        queue = Volley.newRequestQueue(Application.getContext());
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    /**
     * 只关心返回数据的回调
     */
    public interface ApiCallbackJson1 {
        void doSuccess(JsonElement data);

        void doError(String msg);

        void connErr();
    }

    /**
     * 需要服务端提示语的回调
     */
    public interface ApiCallback {
        void doSuccess(ApiResult result);

        void doError(String msg);

        void connErr();
    }

    /**
     * 按id查询一个订单
     */
    public void findOne(String url, long orderId, final ApiCallbackJson1 callback) {
        get(url + "orderId=" + orderId, new ApiCallback() {
            @Override
            public void doSuccess(ApiResult result) {
                // Only the data part is passed on, so the server message on success is dropped.
                // The url given to findOne must already end in ? or &; with a url ending in find?
                // and id 12, the request ends in find?orderId=12.
                callback.doSuccess(result.data);
            }

            @Override
            public void doError(String msg) {
                callback.doError(msg);
            }

            @Override
            public void connErr() {
                callback.connErr();
            }
        });
    }

    /**
     * GET请求：code为0时成功，其它code为服务端拒绝，没有应答为连接错误
     */
    public void get(String url, final ApiCallback callback) {
        // StringRequest built without a method argument sends a GET.
        queue.add(new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A reply that has no code field leaves code at its default of 0, and so counts as
                // success.
                ApiResult result = new Gson().fromJson(response, ApiResult.class);
                if (result.code == 0) {
                    callback.doSuccess(result);
                } else {
                    callback.doError(result.message);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.connErr();
            }
        }));
    }
}

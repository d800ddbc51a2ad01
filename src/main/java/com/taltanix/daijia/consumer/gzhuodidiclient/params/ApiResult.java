/*
 * Reply envelope that Api.get builds from every response. data stays raw JSON, so each caller
 * parses it into its own type.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.params;

import com.google.gson.JsonElement;

/**
 * 描述： 服务端统一的返回结果，code为0表示成功
 */
public class ApiResult {
    public int code;
    public String message;
    public JsonElement data;
}

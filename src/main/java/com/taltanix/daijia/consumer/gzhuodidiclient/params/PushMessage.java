/*
 * Push payload with a type, title and description, plus raw JSON data left for the receiver to
 * parse.
 */
package com.taltanix.daijia.consumer.gzhuodidiclient.params;

import com.google.gson.JsonElement;

/**
 * 描述： 推送透传消息
 */
public class PushMessage {
    public String type;
    public String title;
    public String description;
    public JsonElement data;
}

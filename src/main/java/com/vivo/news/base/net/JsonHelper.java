package com.vivo.news.base.net;

import com.google.gson.Gson;

/**
 * Turns request parameters into the JSON strings the news server expects in form fields.
 */
public class JsonHelper {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

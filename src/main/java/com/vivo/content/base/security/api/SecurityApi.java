package com.vivo.content.base.security.api;

import android.content.Context;

import java.util.HashMap;

/**
 * SecurityApiImpl implements this, and every variant returns "" until
 * SecurityManager.isInitialized() is true.
 */
public interface SecurityApi {

    /**
     * 对数据加密
     */
    String encrypt(Context context, HashMap<String, String> params);

    /**
     * 对数据加密
     */
    String encrypt(Context context, String url, HashMap<String, String> parameters);

    /**
     * 对数据加密
     */
    String encrypt(Context context, String query);

    default String getSignature(android.content.Context arg0, java.lang.String arg1, java.util.HashMap<java.lang.String,java.lang.String> arg2) {
        return null;
    }
}

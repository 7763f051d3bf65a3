/*
 * Contract for encrypting parameter maps or query strings and for signing requests;
 * SecurityManager.getApi hands out SecurityApiImpl, which returns an empty string until the
 * security SDK is initialized.
 */
package com.vivo.content.base.security.api;

import android.content.Context;

import java.util.HashMap;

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

    /**
     * 请求签名
     */
    String getSignature(Context context, String url, HashMap<String, String> parameters);
}

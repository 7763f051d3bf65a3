/*
 * Forwards each call to the security SDK only after SecurityManager reports a successful init;
 * otherwise each method returns an empty string rather than null, so callers get a non-null value
 * either way. The flag is checked on every call, so real output starts as soon as init succeeds,
 * without rebuilding this object.
 */
package com.vivo.content.base.security.api;

import android.content.Context;

import java.util.HashMap;

class SecurityApiImpl implements SecurityApi {

    @Override
    public String encrypt(Context context, HashMap<String, String> params) {
        if (SecurityManager.isInitialized()) {
            return com.vivo.security.e.a(context, params);
        }
        return "";
    }

    @Override
    public String encrypt(Context context, String url, HashMap<String, String> parameters) {
        if (SecurityManager.isInitialized()) {
            return  com.vivo.security.e.a(context, url,parameters);
        }
        return "";
    }

    @Override
    public String encrypt(Context context, String query) {
        if (SecurityManager.isInitialized()) {
            return  com.vivo.security.e.a(context, query);
        }
        return "";
    }

    @Override
    public String getSignature(Context context, String url, HashMap<String, String> parameters) {
        if (SecurityManager.isInitialized()) {
            return com.vivo.security.e.a(context, parameters);
        }
        return "";
    }
}

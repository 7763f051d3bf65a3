/*
 * Static wrappers that pass common request parameters, headers and URL signing through to shared
 * utilities, plus two helpers that sign a list of values, ending in the literal "secretkey", with
 * SignHelper.
 */
package com.vivo.browser.utils.network;

import android.content.Context;
import android.text.TextUtils;

import com.bbkmobile.iqoo.common.util.SignHelper;
import com.vivo.support.browser.utils.CommonHttpParams;
import com.vivo.support.browser.utils.UrlParamUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkRequestHelper {
    public static void initSignedContext(Context context, JSONObject object) throws JSONException {
        CommonHttpParams.addCommonParams(context,object);
    }

    public static Map<String,String> getHeaders(){
        return UrlParamUtils.getCommonParams();
    }

    public static Map<String,String> getCommonParams(){
        return CommonHttpParams.getReportParams();
    }

    public static String buildUrl(String url, Map<String, String> commonParams) {
        return UrlParamUtils.buildSignedUrl(url,commonParams);
    }

    /**
     * Collects the non-empty values of every key in the JSONObject's iteration order, with
     * optString turning non-string values into text, then stores the signature under "sign";
     * {a:"1", b:""} signs ["1", "secretkey"]. Any exception gives false.
     */
    public static boolean signJson(JSONObject jsonObject){
        try {
            List<String> params = new ArrayList<>(jsonObject.length());
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()){
                String param = jsonObject.optString(keys.next(),"");
                if(!TextUtils.isEmpty(param)){
                    params.add(param);
                }
            }
            params.add("secretkey");
            jsonObject.put("sign",SignHelper.sign(params));
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * Appends to the caller's own list before signing; any exception, such as an unmodifiable list
     * rejecting the add, returns an empty string.
     */
    public static String signList(List<String> params){
        try {
            params.add("secretkey");
            return SignHelper.sign(params);
        } catch (Exception e) {
            return "";
        }
    }
}

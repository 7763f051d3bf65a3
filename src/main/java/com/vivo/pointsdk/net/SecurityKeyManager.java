/*
 * Holds one shared cipher and uses it to encrypt URLs, parameter maps and JSON, and to decrypt
 * responses. Until init succeeds the cipher is null, isInitialized reports false, and every helper
 * returns its input unchanged. The encryption helpers also fall back to their input on errors,
 * while decryptResponse lets cipher errors propagate.
 */
package com.vivo.pointsdk.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.pointsdk.util.Logger;
import com.vivo.seckeysdk.SecurityKeyCipher;

import java.util.Map;

public class SecurityKeyManager {
    /**
     * Volatile so helpers on other threads see the cipher once init assigns it.
     */
    private static volatile SecurityKeyCipher cipher;

    /**
     * 请求url加密
     *
     * @param url 需要加密的url数据
     * @return -> String 加密过后的密文，注意不是原始的URL!!!!!!!!!!!!!!!!
     */
    public static String encryptUrl(String url) {
        if (cipher == null) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            return cipher.toSecurityUrlV2(url, 1);
        } catch (Exception e) {
            Logger.error("SecurityKeySdkManager", "error found: ", e);
            return url;
        }
    }

    public static Map<String, String> encryptMap(Map<String, String> map) {
        if (cipher == null) {
            return map;
        }
        if (map == null) {
            return map;
        }
        try {
            Map<String, String> encryptedMap = cipher.toSecurityMapV2(map, 1);
            // A null result from the cipher also falls back to the plain map.
            if (encryptedMap != null) {
                return encryptedMap;
            }
            return map;
        } catch (Throwable t) {
            Logger.error("SecurityKeySdkManager", "error found: ", t);
        }
        return map;
    }

    /**
     * An empty token or a failing cipher factory is only logged, leaving any earlier cipher in
     * place. Callers therefore check isInitialized instead of relying on an exception.
     */
    public static synchronized void init(Context context, String securityClientToken) {
        try {
            if (TextUtils.isEmpty(securityClientToken)) {
                throw new Exception("securityClientToken is empty");
            }
            cipher = SecurityKeyCipher.getInstance(context, securityClientToken);
        } catch (Throwable t) {
            Logger.error("SecurityKeySdkManager", "throwable found while init third party sdk: ", t);
        }
    }

    public static boolean isInitialized() {
        return cipher != null;
    }

    public static String encryptJson(String json) {
        if (cipher == null) {
            return json;
        }
        if (TextUtils.isEmpty(json)) {
            return json;
        }
        try {
            Map<String, String> params = cipher.toSecurityJson(json, 1);
            // The cipher's map output is serialized back into a JSON object string.
            return new Gson().toJson(params);
        } catch (Exception e) {
            Logger.error("SecurityKeySdkManager", "error found: ", e);
            return json;
        }
    }

    public static String decryptResponse(String entryptResponse) throws Exception {
        if (cipher == null) {
            return entryptResponse;
        }
        if (TextUtils.isEmpty(entryptResponse)) {
            return entryptResponse;
        }
        String originResponse = cipher.decryptResponse(entryptResponse);
        // A null decryption result falls back to the original response text.
        return originResponse != null ? originResponse : entryptResponse;
    }

}

/* Stand-in for the security-key SDK's cipher: encrypts and decrypts with the local key of the
 * security stand-in (com.vivo.security.LocalKey). An encrypted request carries its text as one
 * "jvq_param" value; the local content server checks none. */
package com.vivo.seckeysdk;

import android.content.Context;
import android.net.Uri;

import com.vivo.security.JVQException;
import com.vivo.security.LocalKey;
import com.vivo.seckeysdk.utils.SecurityKeyException;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class SecurityKeyCipher {

    private static SecurityKeyCipher instance;

    private SecurityKeyCipher(Context context) {
        LocalKey.init(context.getPackageName());
    }

    public static synchronized SecurityKeyCipher getInstance(Context context) {
        if (instance == null) {
            instance = new SecurityKeyCipher(context);
        }
        return instance;
    }

    /** The client token names the caller's key on the key server; here all share the local key. */
    public static SecurityKeyCipher getInstance(Context context, String clientToken) {
        return getInstance(context);
    }

    /** There is one mode here: AES with the local key. */
    public void setCipherMode(int mode) {
    }

    public byte[] aesEncrypt(byte[] data) throws SecurityKeyException {
        try {
            return LocalKey.encrypt(data);
        } catch (JVQException e) {
            throw new SecurityKeyException(e);
        }
    }

    /** Decrypts an encrypted answer; a plain one (the local content server's) comes back as it is. */
    public String decryptResponse(String response) {
        return LocalKey.decryptOrSame(response);
    }

    /** The url with its query encrypted into one jvq_param value. */
    public String toSecurityUrlV2(String url, int keyVersion) throws SecurityKeyException {
        int index = url.indexOf('?');
        if (index < 0) {
            return url;
        }
        return url.substring(0, index + 1) + "jvq_param=" + encrypt(url.substring(index + 1));
    }

    public Map<String, String> toSecurityMapV2(Map<String, String> params, int keyVersion) throws SecurityKeyException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
        }
        return toSecurityJson(query.toString(), keyVersion);
    }

    public Map<String, String> toSecurityJson(String text, int keyVersion) throws SecurityKeyException {
        Map<String, String> out = new HashMap<>();
        out.put("jvq_param", encrypt(text));
        return out;
    }

    private static String encrypt(String text) throws SecurityKeyException {
        try {
            return LocalKey.encryptToString(text);
        } catch (JVQException e) {
            throw new SecurityKeyException(e);
        }
    }
}

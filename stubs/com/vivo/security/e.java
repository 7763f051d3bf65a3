/* Stand-in for the security SDK's request encryptor: the parameters, as a query string, are
 * encrypted with the local key and sent as one "jvq_param" value. */
package com.vivo.security;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class e {

    public static String a(Context context, HashMap params) {
        return a(context, toQuery(params));
    }

    public static String a(Context context, String url, HashMap params) {
        String value = a(context, toQuery(params));
        if (value.isEmpty()) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "jvq_param=" + value;
    }

    /** Returns "" when the text cannot be encrypted (no key yet). */
    public static String a(Context context, String query) {
        try {
            if (!LocalKey.isReady() && context != null) {
                c.a(context);
            }
            return LocalKey.encryptToString(query == null ? "" : query);
        } catch (JVQException ex) {
            return "";
        }
    }

    private static String toQuery(Map<?, ?> params) {
        StringBuilder query = new StringBuilder();
        if (params == null) {
            return "";
        }
        for (Map.Entry<?, ?> entry : new TreeMap<Object, Object>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(Uri.encode(String.valueOf(entry.getKey()))).append('=')
                    .append(Uri.encode(String.valueOf(entry.getValue())));
        }
        return query.toString();
    }
}

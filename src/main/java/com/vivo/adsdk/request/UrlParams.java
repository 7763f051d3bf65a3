/*
 * Appends URL-encoded key=value pairs to a URL. Each pair is added as "&key=value", and
 * appendParams turns the first '&' into '?' when the URL has no '?'. A value containing '&' is
 * split: its first piece belongs to the key, and the rest is parsed as further pairs and appended
 * recursively.
 */
package com.vivo.adsdk.request;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlParams {
    /**
     * Matches key=value runs between '&'. Pieces without '=' are skipped, and in "a=b=c" the
     * greedy key group takes "a=b".
     */
    private static final Pattern pattern = Pattern.compile("([^&]*)[=]([^&]*)");

    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null) {
            return url;
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if(key != null){
                url = appendParam(url, key, value);
            }
        }

        if(!url.contains("?")){
            url = url.replaceFirst("&", "?");
        }
        return url;
    }

    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return url;
        }

        String[] kvs = null;
        if (value != null && value.trim().length() > 0) {
            kvs = value.split("&");
        }

        if (kvs == null || kvs.length <= 1) {
            return appendPair(url, key, value);
        }

        String newUrl = appendPair(url, key, kvs[0]);
        // Example: key "k" with value "v&x=1&y=2" appends k=v, then parses "x=1&y=2" into x and y.
        // Those two are appended in HashMap order, not input order.
        Map<String, String> pairs = parseQuery(value.substring(kvs[0].length()+1));
        return appendParams(newUrl, pairs);
    }

    private static String appendPair(String url, String key, String value) {
        if (key == null) {
            return url;
        }

        try{
            // UTF-8 is a charset every Java platform must support, so this catch is not reached in
            // practice.
            key = URLEncoder.encode(key, "UTF-8");
        }catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }

        if (value != null) {
            try{
                value = URLEncoder.encode(value, "UTF-8");
            }catch(UnsupportedEncodingException e){
                e.printStackTrace();
            }
        }
        return url + "&" + key + "=" + value;
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null && query.trim().length() > 0) {
            Matcher m = pattern.matcher(query);
            while (m.find()) {
                params.put(m.group(1), m.group(2));
            }
        }
        return params;
    }
}

/* Stand-in for the free-data-card SDK's HTTP helper: sends the parameters to the URL (method 1 GET query, 2 POST form), with the app's general fields when asked, and returns the answer text. */
package com.vivo.vcard.net;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class HttpConnect {

    private static final int METHOD_GET = 1;
    private static final int TIMEOUT_MS = 15000;

    private final Context context;
    private boolean appendGeneralInfo;

    public HttpConnect(Context context, Object handler, Object callback) {
        this.context = context;
    }

    public void setappendGreneralInfomation(boolean append) {
        this.appendGeneralInfo = append;
    }

    private static void append(StringBuilder query, String key, String value) {
        if (query.length() > 0) {
            query.append('&');
        }
        query.append(key).append('=').append(value == null ? "" : value);
    }

    /** Returns the answer text, or null when the request failed. */
    public String connect(String url, Object headers, HashMap<String, String> params, int method, int type,
                          Object tag, Object extra) {
        // The callers' values come URL-encoded already (ReportManager.putParams); only the general
        // fields added here are encoded.
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                append(query, entry.getKey(), entry.getValue());
            }
        }
        if (appendGeneralInfo) {
            append(query, "model", Uri.encode(Build.MODEL));
            append(query, "sysVersion", String.valueOf(Build.VERSION.SDK_INT));
            if (context != null) {
                append(query, "pkgName", Uri.encode(context.getPackageName()));
            }
        }
        String encoded = query.length() == 0 ? null : query.toString();
        HttpURLConnection connection = null;
        try {
            String target = method == METHOD_GET && encoded != null ? url + (url.contains("?") ? "&" : "?") + encoded : url;
            connection = (HttpURLConnection) new URL(target).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            if (method != METHOD_GET) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write((encoded == null ? "" : encoded).getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int n;
                while ((n = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, n);
                }
                return buffer.toString("UTF-8");
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

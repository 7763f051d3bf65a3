/*
 * Sends plain HttpURLConnection requests. post sends form data and returns the trimmed UTF-8 body.
 * openStream issues a GET with an optional referer, user agent and cookies, and returns the live
 * body stream, which fetchBytes drains into a byte array. downloadFile copies a GET body into a
 * file. All but downloadFile return null on failure, while downloadFile throws.
 */
package com.vivo.turbo.net;

import android.text.TextUtils;

import com.vivo.turbo.core.WebTurboConfiguration;
import com.vivo.turbo.utils.IoUtils;
import com.vivo.turbo.utils.TurboLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求工具
 */
public class RequestUtils {

    private static final String TAG = "RequestUtils";

    public static String post(String url, String params) {
        InputStream is = null;
        BufferedReader br = null;
        OutputStream os = null;

        try {
            // The "content.server" setting keeps the host as the first path segment on the local content server.
            String server = System.getProperty("content.server");
            URL u = new URL(server == null ? url : url.replaceFirst("^https?://", server + "/"));
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("POST");
            // Waits 10 s to connect and 30 s for each read, and a timeout surfaces as an exception
            // caught below.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            // getOutputStream already opens the connection, so the later connect() adds nothing.
            // params are written as-is in the platform charset, so they must already be
            // form-encoded.
            os = conn.getOutputStream();
            if (null != params && params.length() > 0) {
                os.write(params.getBytes());
            }
            conn.connect();

            final int code = conn.getResponseCode();
            // Only status 200 yields a body; any other status falls through to return null.
            if (code == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                String line = null;

                StringBuilder buffer = new StringBuilder();
                // readLine drops line breaks, so a multi-line body comes back joined without them.
                while ((line = br.readLine()) != null) {
                    buffer.append(line);
                }

                final String result = buffer.toString();
                return result.trim();
            }
        } catch (Exception e) {
            TurboLog.e(TAG, e);
        } finally {
            // Runs whether the request succeeds or fails, so no stream stays open on any path.
            IoUtils.closeQuietly(is);
            IoUtils.closeQuietly(br);
            IoUtils.closeQuietly(os);
        }
        return null;
    }

    public static byte[] fetchBytes(String url, String referer, String userAgent, HashMap<String, String> cookies) {
        InputStream is = openStream(url, referer, userAgent, cookies);
        if (is == null) {
            return null;
        }

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            final byte[] buffer = new byte[100];
            int len = 0;
            // The loop ends when read returns -1 at end of stream; each pass copies at most 100
            // bytes.
            while ((len = is.read(buffer, 0, buffer.length)) > 0) {
                os.write(buffer, 0, len);
            }

            return os.toByteArray();
        } catch (Exception e) {
            TurboLog.e(TAG, e);
        } finally {
            IoUtils.closeQuietly(os);
            IoUtils.closeQuietly(is);
        }

        return null;
    }

    public static InputStream openStream(String url, String referer, String userAgent, HashMap<String, String> cookies) {
        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            if (!TextUtils.isEmpty(referer)) {
                conn.setRequestProperty("Referer", referer);
            }

            if (!TextUtils.isEmpty(userAgent)) {
                conn.setRequestProperty("User-Agent", userAgent);
            }

            // Cookies are joined as k1=v1; k2=v2 in the map's iteration order, with no escaping of
            // names or values.
            if (cookies != null && !cookies.isEmpty()) {
                final StringBuilder buffer = new StringBuilder();
                for (Map.Entry<String, String> entry : cookies.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    if (buffer.length() <= 0) {
                        buffer.append(key).append("=").append(value);
                    } else {
                        buffer.append(";").append(" ").append(key).append("=").append(value);
                    }
                }
                conn.setRequestProperty("Cookie", buffer.toString());
            }

            conn.connect();

            // On 200 the caller receives the open body stream and must close it. The connection is
            // not disconnected here.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream is = conn.getInputStream();
                return is;
            }
        } catch (Exception e) {
            TurboLog.e(TAG, e);
        }

        return null;
    }

    /**
     * Unlike the other methods, errors from connecting, opening or copying go to the caller; no
     * timeouts are set on this connection.
     */
    public static void downloadFile(final String url, final File cacheFile) throws Exception {
        URL u = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) u.openConnection();
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Charset", "UTF-8");
        conn.connect();
        // getContentLength gives -1 when the server sends no length; the value is only logged.
        final int length = conn.getContentLength();

        if (WebTurboConfiguration.getInstance().debugEnabled) {
            TurboLog.d(TAG, "file length---->" + length);
        }

        InputStream net = new BufferedInputStream(conn.getInputStream());
        // FileOutputStream creates cacheFile, or truncates it if it exists, before any bytes
        // arrive.
        OutputStream local = new FileOutputStream(cacheFile);

        try {
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = net.read(buffer)) != -1) {
                local.write(buffer, 0, len);
            }
        } finally {
            // Each close has its own try, so a failure closing one stream still lets the other
            // close.
            try {
                net.close();
            } catch (Exception error) {
                TurboLog.e(TAG, error);
            }

            try {
                local.close();
            } catch (Exception error) {
                TurboLog.e(TAG, error);
            }
        }
    }

}

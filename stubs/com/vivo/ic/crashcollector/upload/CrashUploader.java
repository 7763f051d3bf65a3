/* Stand-in for the crash collector's uploader: posts one record as JSON to the crash server and reports the answer. */
package com.vivo.ic.crashcollector.upload;

import com.vivo.ic.crashcollector.IRequestCallback2;
import com.vivo.ic.crashcollector.model.CollectorInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class CrashUploader {

    static final String UPLOAD_URL = "https://crash.example/crashcollector/upload";
    private static final int TIMEOUT_MS = 10000;

    /** Runs on the caller's thread (the collector's send thread). */
    public void upload(CollectorInfo info, IRequestCallback2 callback) {
        HttpURLConnection connection = null;
        int code = -1;
        try {
            byte[] body = info.toJson().toString().getBytes(StandardCharsets.UTF_8);
            // The "content.server" setting keeps the host as the first path segment on the local content server.
            String server = System.getProperty("content.server");
            connection = (HttpURLConnection) new URL(server == null ? UPLOAD_URL
                    : UPLOAD_URL.replaceFirst("^https://", server + "/")).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            code = connection.getResponseCode();
            String answer = read(code < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (code == HttpURLConnection.HTTP_OK) {
                callback.success(code, answer);
            } else {
                callback.fail(code, answer);
            }
        } catch (Exception e) {
            callback.fail(code, String.valueOf(e));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = stream.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        }
    }
}

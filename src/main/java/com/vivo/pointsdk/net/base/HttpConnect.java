/*
 * Performs one HTTP request per instance and reports its outcome through an HttpCallback. The
 * constructor stores the context, parameters, base URL and request type. send checks for an active
 * network, then dispatches on that type to one of four paths: a GET that follows redirects, a
 * multipart form POST, a form-encoded POST, or a JSON POST built with Gson. Each path runs the
 * parameters, and sometimes the URL, through SecurityKeyManager before sending, tries to decrypt a
 * 200 response, and records the HTTP status and body in fields. It then calls the listener with
 * its own result code: 200 decrypted, 210 undecrypted, 201 encoding failure, 202 no network, and
 * 205 or 208 for failures.
 */
package com.vivo.pointsdk.net.base;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.vivo.analytics.util.LogUtil;
import com.vivo.pointsdk.net.SecurityKeyManager;
import com.vivo.pointsdk.util.StreamUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class HttpConnect {
    /**
     * Raw HTTP status of the most recent response, stored before any body handling; it stays 0 if
     * no response was received.
     */
    private int lastResponseCode;
    private Context context;
    /**
     * Set by send; every result path checks it for null and checks cancelled before calling it, so
     * with a null listener the request still runs but reports nothing.
     */
    private HttpCallback listener;
    /**
     * Passed back unchanged as the tag argument of each callback.
     */
    private Object tag;
    private String baseUrl;
    private HashMap<String, String> params;
    /**
     * Chooses the path in send: 2 is GET, 3 is multipart POST, 4 is form-encoded POST and 5 is
     * Gson JSON POST; other values send nothing.
     */
    private int requestType;
    private boolean cancelled;
    /**
     * Body handed to the listener on a 200 response, after decryption when that succeeded.
     */
    private String responseBody;
    /**
     * Static, so every instance shares it; it is applied as both the connect and the read timeout,
     * in milliseconds (20000 is 20 seconds).
     */
    private static int timeoutMillis = 20000;
    /**
     * Snapshot of the context's resource configuration, taken in the constructor.
     */
    private Configuration configuration;

    /**
     * The context must be non-null because its resources are read immediately; params may be null,
     * since send replaces null with an empty map before dispatching.
     */
    public HttpConnect(Context context, String type, String path, HashMap<String, String> params, String baseUrl, int requestType) {
        // Resets every field to its default before the real values are assigned below.
        this.context = null;
        this.tag = null;
        this.listener = null;
        this.baseUrl = null;
        this.params = null;
        this.requestType = -1;
        this.cancelled = false;
        this.configuration = null;
        this.context = context;
        this.configuration = this.context.getResources().getConfiguration();
        this.params = params;
        this.baseUrl = baseUrl;
        this.requestType = requestType;
    }

    /**
     * Builds the query string from params, appends it to baseUrl and encrypts the whole URL. It
     * then issues GET requests until a 200, a non-redirect status, an exception or the redirect
     * limit ends the loop, and each ending calls the listener at most once.
     */
    private void executeGet(String baseUrl, int request) {
        String paramUrl = "";
        try {
            HashMap<String, String> parent = this.params;
            Iterator iterator = parent.entrySet().iterator();
            //对参数进行Url编码
            while (iterator.hasNext()) {
                // Every pair becomes &key=value with empty values kept; a null key or value makes
                // URLEncoder.encode throw, which is reported as 201.
                Map.Entry entry = (Map.Entry) iterator.next();
                String key = URLEncoder.encode((String) entry.getKey(), "UTF-8");
                String value = URLEncoder.encode((String) entry.getValue(), "UTF-8");
                paramUrl = paramUrl + "&" + key + "=" + value;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (listener != null && !cancelled) {
                listener.onResponse(this, tag, 201, null);
            }
            return;
        }
        if (!TextUtils.isEmpty(paramUrl)) {
            if (!baseUrl.contains("?")) {
                paramUrl = paramUrl.replaceFirst("&", "?");
            }
            baseUrl += paramUrl;
        }
        //Url加密
        baseUrl = SecurityKeyManager.encryptUrl(baseUrl);
        URL httpUrl;
        HttpURLConnection conn = null;
        try {
            httpUrl = new URL(baseUrl);
        } catch (MalformedURLException ex) {
            // This path reports 205 and returns.
            LogUtil.d("HttpConnect", "MalformedURLException, doHttpConnectionGet failed");
            if (listener != null && !cancelled) {
                listener.onResponse(this, tag, 205, null);
            }
            return;
        }
//        因重定向存在，次数加1
        int redirect = 0;
        // At most 4 passes: the first request plus up to three redirects. If the fourth response
        // is also a redirect, it reports 205.
        do {
            // Counted before the request, so redirect is 1 on the first pass.
            redirect++;
            try {
                conn = (HttpURLConnection) httpUrl.openConnection();
                conn.setReadTimeout(timeoutMillis);
                conn.setConnectTimeout(timeoutMillis);
                conn.setRequestMethod("GET");
                conn.setUseCaches(false);
                conn.setRequestProperty("Charset", "UTF-8");
                conn.setRequestProperty("accept-charset", "UTF-8");
                conn.setRequestProperty("connection", "Keep-Alive");
                conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
                // This static setter affects every HttpURLConnection in the process, not only this
                // request.
                HttpURLConnection.setFollowRedirects(true);
                int responseCode = conn.getResponseCode();
                lastResponseCode = responseCode;
                // On 200 the loop ends after a single callback, and baseUrl is reused to hold the
                // raw body.
                if (responseCode == 200) {
                    baseUrl = StreamUtils.readString(conn.getInputStream());
                    boolean decryptFlag = false;
                    String decryptStr = baseUrl;
                    // A decryption exception falls back to the raw body and reports 210 instead of
                    // 200; a null decrypted result becomes an empty string, so a 200 callback on
                    // this path never carries null.
                    try {
                        decryptStr = SecurityKeyManager.decryptResponse(baseUrl);
                        decryptFlag = true;
                    } catch (Exception ex) {
                        decryptStr = baseUrl;
                    }
                    if (decryptStr == null) {
                        decryptStr = "";
                    }
                    responseBody = decryptStr;
                    if (listener != null && !cancelled) {
                        listener.onResponse(this, tag, decryptFlag ? 200 : 210, decryptStr);
                    }
                    break;
                } else if (responseCode != 301 && responseCode != 302 && responseCode != 303 && responseCode != 307) {
                    if (listener != null && !cancelled) {
                        listener.onResponse(this, tag, 205, null);
                    }
                    break;
                }
                if (redirect >= 4) {
                    if (listener != null && !cancelled) {
                        listener.onResponse(this, tag, 205, null);
                    }
                    break;
                }
                // The Location header is resolved against the current URL, so a relative path such
                // as /next keeps the scheme and host of the previous request.
                baseUrl = conn.getHeaderField("Location");
                httpUrl = new URL(httpUrl, baseUrl);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (listener != null && !cancelled) {
                    listener.onResponse(this, tag, 205, null);
                }
                break;
            } finally {
                // Each pass disconnects its own connection before the next pass opens another.
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception ex) {
                    }
                }
            }
        } while (redirect < 4);
    }

    /**
     * Sends params as multipart/form-data. It drops pairs whose key or value is null or empty,
     * URL-encodes the rest, encrypts the map and the URL, writes one text part per entry, then
     * reads and decrypts a 200 response; for {a:1, b:""} only the a part is sent.
     */
    private void executeMultipartPost(String requestUrl, int requestType) {
        Object map = this.params;
        if (map == null) {
            map = new HashMap();
        }

        Map<String, String> result = new HashMap();
        String key;
        String value;
        for (Iterator<Map.Entry<String, String>> iterator = ((Map) map).entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = (Map.Entry) iterator.next();
            key = (String) entry.getKey();
            value = (String) entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                try {
                    key = URLEncoder.encode(key, "UTF-8");
                    value = URLEncoder.encode(value, "UTF-8");
                    result.put(key, value);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (this.listener != null && !this.cancelled) {
                        this.listener.onResponse(this, this.tag, 201, (String) null);
                    }
                    return;
                }
            }
        }

        // Encryption runs after URL encoding, so the parts carry the encrypted form of the encoded
        // pairs; a null or empty result still sends the closing boundary on its own.
        result = SecurityKeyManager.encryptMap(result);
        String url = SecurityKeyManager.encryptUrl(requestUrl);
        HttpURLConnection huc = null;
        try {
            // A random UUID serves as the multipart boundary, both in the Content-Type header and
            // around every part.
            String data = UUID.randomUUID().toString();
            URL connectionUrl = new URL(url);
            huc = (HttpURLConnection) connectionUrl.openConnection();
            huc.setConnectTimeout(timeoutMillis);
            huc.setReadTimeout(timeoutMillis);
            huc.setUseCaches(false);
            huc.setDoOutput(true);
            huc.setDoInput(true);
            huc.setRequestProperty("Charset", "UTF-8");
            huc.setRequestProperty("accept", "text/html");
            huc.setRequestProperty("accept-charset", "UTF-8");
            huc.setRequestProperty("Accept-Encoding", "identity");
            huc.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + data);
            DataOutputStream dos = new DataOutputStream(huc.getOutputStream());
            StringBuilder sb;
            if (result != null && !result.isEmpty()) {
                Iterator<Map.Entry<String, String>> it = result.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> pairs = it.next();
                    String partName = (String) pairs.getKey();
                    String partValue = (String) pairs.getValue();
                    // Each part is --boundary, a Content-Disposition naming the field, text/plain
                    // and 8bit headers, a blank line, then the value; getBytes uses the platform
                    // default charset.
                    dos.write(((new StringBuilder()).append("--").append(data).append("\r\n").append("Content-Disposition: form-data; name=\"").append(partName).append("\"").toString() + "\r\n" + "Content-Type: text/plain; charset=UTF-8" + "\r\n" + "Content-Transfer-Encoding: 8bit" + "\r\n" + "\r\n" + partValue + "\r\n").getBytes());
                }
            }

            // The closing delimiter --boundary-- ends the body and must follow the last part.
            sb = new StringBuilder();
            sb.append("--");
            sb.append(data);
            sb.append("--");
            sb.append("\r\n");
            byte[] end_data = sb.toString().getBytes();
            dos.write(end_data);
            dos.flush();
            dos.close();
            // Calling getResponseCode completes the request; the second call below returns the
            // cached status.
            this.lastResponseCode = huc.getResponseCode();
            if (huc.getResponseCode() == 200) {
                String body = StreamUtils.readString(huc.getInputStream());
                boolean decrypted = false;
                // If decryption throws, body keeps the raw text and the callback gets 210.
                try {
                    body = SecurityKeyManager.decryptResponse(body);
                    decrypted = true;
                } catch (Exception ex) {
                }

                this.responseBody = body;
                if (this.listener != null && !this.cancelled) {
                    this.listener.onResponse(this, this.tag, decrypted ? 200 : 210, body);
                }
            } else if (this.listener != null && !this.cancelled) {
                this.listener.onResponse(this, this.tag, 205, (String) null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (this.listener != null && !this.cancelled) {
                this.listener.onResponse(this, this.tag, 205, (String) null);
            }
        } finally {
            if (huc != null) {
                try {
                    huc.disconnect();
                } catch (Exception ex) {
                }
            }

        }

    }

    /**
     * Encrypts params with encryptMap first, then drops empty keys or values, URL-encodes the rest
     * and joins them through Uri.Builder into key=value&key=value, which is written as the body
     * under a JSON content type. Unlike the multipart path, the URL itself is not encrypted.
     */
    private void executeJsonPost(String requestUrl, int requestType) {
        Object map = this.params;

        if (map == null) {
            map = new HashMap();
        }

        Map<String, String> encrypt = SecurityKeyManager.encryptMap((Map<String, String>) map);
        HttpURLConnection conn = null;
        Uri.Builder builder = new Uri.Builder();
        Map<String, String> result = new HashMap<>();

        String key;
        String value;
        for (Iterator<Map.Entry<String, String>> iterator = encrypt.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = (Map.Entry<String, String>) iterator.next();
            key = entry.getKey();
            value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                try {
                    key = URLEncoder.encode(key, "UTF-8");
                    value = URLEncoder.encode(value, "UTF-8");
                    result.put(key, value);
                    builder.appendQueryParameter(key, value);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (this.listener != null && !this.cancelled) {
                        this.listener.onResponse(this, this.tag, 201, (String) null);
                    }
                    return;
                }
            }
        }
        // getEncodedQuery yields the joined pairs without a leading ?, for example a=1&b=2.
        String buffer = builder.build().getEncodedQuery();

        try {
            URL url = new URL(requestUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(timeoutMillis); //设置请求超时时间
            conn.setReadTimeout(timeoutMillis); //设置读取超时时间
            conn.setUseCaches(false);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setRequestProperty("Charset", "UTF-8");
            conn.setRequestProperty("accept-charset", "UTF-8");
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("accept", "application/json");
            conn.setRequestProperty("connection", "Keep-Alive"); //维持长连接
            conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // An empty map sends no body bytes, but the output stream is still opened, flushed and
            // closed.
            if (!result.isEmpty()) {
                dos.write(buffer.getBytes(Charset.forName("UTF-8")));
            }

            dos.flush();
            dos.close();
            lastResponseCode = conn.getResponseCode(); //得到返回码
            if (conn.getResponseCode() == 200) {
                String body = StreamUtils.readString(conn.getInputStream());
                boolean decrypted = false;
                try {
                    body = SecurityKeyManager.decryptResponse(body);
                    decrypted = true;
                } catch (Exception ex) {
                }

                this.responseBody = body;
                if (this.listener != null && !this.cancelled) {
                    this.listener.onResponse(this, this.tag, decrypted ? 200 : 210, body);
                }
            } else if (this.listener != null && !this.cancelled) {
                this.listener.onResponse(this, this.tag, 205, (String) null);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            if (this.listener != null && !this.cancelled) {
                this.listener.onResponse(this, this.tag, 208, (String) null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (this.listener != null && !this.cancelled) {
                this.listener.onResponse(this, this.tag, 205, (String) null);
            }
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception ex) {
                }
            }

        }
    }

    /**
     * Drops empty keys or values, URL-encodes the rest into a map, serialises that map with Gson,
     * encrypts the JSON text with encryptJson and posts it. The response may wrap the encrypted
     * payload in a jvq_response field.
     */
    private void executeGsonPost(String url, int requestType) {
        HashMap<String, String> map = this.params;
        HashMap<String, String> paramsOrEmpty = map;
        if (map == null) {
            paramsOrEmpty = new HashMap<>();
        }

        Uri.Builder builder = new Uri.Builder();
        HashMap<String, String> encodedParams = new HashMap<>();
        String key;
        String value;

        for (Iterator<Map.Entry<String, String>> iterator = paramsOrEmpty.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, String> entry = iterator.next();
            key = entry.getKey();
            value = entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                try {
                    key = URLEncoder.encode(key, "UTF-8");
                    value = URLEncoder.encode(value, "UTF-8");
                    encodedParams.put(key, value);
                    builder.appendQueryParameter(key, value);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (this.listener != null && !this.cancelled) {
                        this.listener.onResponse(this, this.tag, 201, (String) null);
                    }

                    return;
                }
            }
        }

        // key is reused from here on to hold the request body and later the response; for params
        // {a:"x y"} the JSON before encryption is {"a":"x+y"}.
        key = (new Gson()).toJson(encodedParams);
        key = SecurityKeyManager.encryptJson(key);
        HttpURLConnection connection = null;

        try {
            URL u = new URL(url);
            connection = (HttpURLConnection) u.openConnection();
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setUseCaches(false);
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("accept-charset", "UTF-8");
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            connection.setRequestProperty("accept", "application/json");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 5.1; zh-CN; rv:1.9.2) Gecko/20100115 Firefox/3.6");
            // Content-Length is the byte count of the body in the platform default charset, the
            // same encoding write uses; an empty body skips the write.
            if (!TextUtils.isEmpty(key)) {
                connection.setRequestProperty("Content-Length", String.valueOf(key.getBytes().length));
                OutputStream os = connection.getOutputStream();
                os.write(key.getBytes());
                os.flush();
                os.close();
            }

            this.lastResponseCode = connection.getResponseCode();
            if (connection.getResponseCode() == 200) {
                key = StreamUtils.readString(connection.getInputStream());
                boolean decrypted = false;
                try {
                    // A body containing jvq_response is parsed as JSON and replaced by that
                    // field's value, or by an empty string if the field is absent, before
                    // decryption; a parse or decryption failure leaves key at its last value and
                    // reports 210.
                    if (key.contains("jvq_response")) {
                        key = new JSONObject(key).optString("jvq_response");
                    }
                    key = SecurityKeyManager.decryptResponse(key);
                    decrypted = true;
                } catch (Exception ex) {
                }

                this.responseBody = key;
                if (this.listener != null && !this.cancelled) {
                    this.listener.onResponse(this, this.tag, decrypted ? 200 : 210, key);
                }
            } else if (this.listener != null && !this.cancelled) {
                this.listener.onResponse(this, this.tag, 205, (String) null);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            if (this.listener != null && !this.cancelled) {
                this.listener.onResponse(this, this.tag, 208, (String) null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (this.listener != null && !this.cancelled) {
                this.listener.onResponse(this, this.tag, 205, (String) null);
            }
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception ex) {
                }
            }

        }

    }

    /**
     * Stores the listener and returns with 202 when there is no active network; otherwise it runs
     * the chosen request on the calling thread.
     */
    public void send(HttpCallback listener) {
        //无网络直接返回
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // The listener is stored before the 202 callback so that it is the one notified.
        if (info == null) {
            this.listener = listener;
            if (this.listener != null && !this.cancelled) {
                this.listener.onResponse(this, this.tag, 202, null);
            }
            return;
        }
        this.listener = listener;
        // Null params become an empty map, so every execute method sees a non-null map.
        if (this.params == null) {
            this.params = new HashMap<>();
        }
        int type = this.requestType;
        switch (type) {
//                GET请求
            case 2:
                this.executeGet(this.baseUrl, type);
                break;
//            表单方式post发送数据
            case 3:
                this.executeMultipartPost(this.baseUrl, type);
                break;
//            json数据发送
            case 4:
                this.executeJsonPost(this.baseUrl, type);
                break;
//            gson类型数据发送方式
            case 5:
                this.executeGsonPost(this.baseUrl, type);
                break;
            // Unknown request types return without any callback.
            default:
                break;
        }
    }
}

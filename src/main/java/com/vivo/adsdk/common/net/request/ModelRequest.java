/*
 * Fetches a JSON response and turns it into an AdCacheConfig through AdCacheConfig.fromJson.
 * Unlike EntityRequest, the body is not passed through ResponseCodec.decrypt, and this type adds
 * no parameters, URL processing or priority of its own. parseResponse simply delegates to
 * parseModelResponse.
 */
package com.vivo.adsdk.common.net.request;

import com.vivo.adsdk.common.model.AdCacheConfig;
import com.vivo.adsdk.common.net.ErrorInfo;
import com.vivo.adsdk.common.net.ResponseCodec;
import com.vivo.adsdk.common.report.AdSessionManager;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.request.NetRequest;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModelRequest extends NetRequest {

    @Override
    public Object parseResponse(int responseCode, InputStream in, Map headers)
            throws ErrorInfo {
        return parseModelResponse(responseCode, in, headers);
    }

    public static ModelRequest create() {
        return new ModelRequest();
    }

    private ModelRequest() {
    }

    /**
     * Only HTTP 200 is parsed. A body that is not JSON ends in ErrorInfo(106). Any other status,
     * or any other failure while reading or parsing, ends in ErrorInfo(102).
     */
    public AdCacheConfig parseModelResponse(int responseCode, InputStream in, Map<String, String> headers)
            throws ErrorInfo {
        if (responseCode == HttpURLConnection.HTTP_OK) {
            try {
                byte[] data = ResponseCodec.readBytes(in);
                // The charset comes from the response headers and defaults to UTF-8. An unknown
                // charset name raises UnsupportedEncodingException on the next line, and that ends
                // in 102.
                String encoding = ResponseCodec.getCharset(headers, "utf-8");
                JSONObject jsonData;
                String responseData = new String(data, encoding);
                try {
                    jsonData = new JSONObject(responseData);
                } catch (JSONException e) {
                    AdsdkLog.logError("Request", "decrypt entity response JSONException, ", e);
                    throw new ErrorInfo(106);
                } catch (Exception e) {
                    AdsdkLog.logError("Request", "decrypt entity response Exception, ", e);
                    throw new ErrorInfo(106);
                }
                // The raw body is logged only while a session id exists.
                if (AdSessionManager.getInstance().hasSessionId()) {
                    AdsdkLog.logDebug("Request", "responseData: " + responseData);
                }
                // jsonData has just been constructed here, so the result is whatever fromJson
                // returns. An exception from fromJson reaches the generic handler below.
                return jsonData != null ? AdCacheConfig.fromJson(jsonData) : null;
            } catch (ErrorInfo e) {
                // Rethrowing keeps the 106 from the inner block instead of letting the generic
                // handlers below replace it with 102.
                throw e;
            } catch (UnsupportedEncodingException e) {
                AdsdkLog.logError("Request", "parse entityRequest network response", e);
            } catch (JSONException e) {
                AdsdkLog.logError("Request", "parse entityRequest network response", e);
            } catch (Exception e) {
                AdsdkLog.logError("Request", "parse entityRequest network response", e);
            }
        }
        throw new ErrorInfo(102);
    }
}

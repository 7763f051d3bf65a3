/*
 * Fetches a JSON configuration entity over HTTP. beforeExecute adds quick-app, common and
 * app-store version parameters, processUrl passes the URL through ResponseCodec.encodeUrl, and
 * parseResponse delegates to parseEntity. On a 200 response the body is read, decoded with the
 * header charset (UTF-8 by default), decrypted, parsed to JSON and handed to the parser set
 * through setParser, whose result is cast to MediaConfig.
 */
package com.vivo.adsdk.common.net.request;

import com.vivo.adsdk.ads.config.MediaConfig;
import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.ErrorInfo;
import com.vivo.adsdk.common.net.RequestParams;
import com.vivo.adsdk.common.net.ResponseCodec;
import com.vivo.adsdk.common.parser.BaseParser;
import com.vivo.adsdk.common.report.AdSessionManager;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.common.report.AppContextHolder;
import com.vivo.adsdk.common.report.ErrorReporter;
import com.vivo.adsdk.request.NetRequest;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EntityRequest extends NetRequest {

    /**
     * Turns the decrypted JSON into the result; when it is null, a successful response yields null
     * rather than an error.
     */
    private BaseParser setParser;

    @Override
    public Object parseResponse(int responseCode, InputStream in, Map headers)
            throws ErrorInfo {
        return parseEntity(responseCode, in, headers);
    }

    public static EntityRequest create() {
        return new EntityRequest();
    }

    /**
     * Construction goes only through create(), which always sets priority 1 on the base request.
     */
    private EntityRequest() {
        setPriority(1);
    }

    public EntityRequest setParser(BaseParser setParser) {
        this.setParser = setParser;
        return this;
    }

    /**
     * Any code other than 200 falls straight through to ErrorInfo(102). A decryption or JSON
     * failure becomes ErrorInfo(106). Every other failure while reading, decoding or parsing is
     * logged and also ends in ErrorInfo(102).
     */
    public MediaConfig parseEntity(int responseCode, InputStream in, Map<String, String> headers)
            throws ErrorInfo {
        if (responseCode == HttpURLConnection.HTTP_OK) {
            try {
                byte[] data = ResponseCodec.readBytes(in);
                String encoding = ResponseCodec.getCharset(headers, "utf-8");
                JSONObject jsonData;
                String responseData = new String(data, encoding);
                try {
                    // Decryption comes before JSON parsing, and an exception from either step is
                    // mapped to ErrorInfo(106).
                    responseData = ResponseCodec.decrypt(responseData);
                    jsonData = new JSONObject(responseData);
                } catch (JSONException e) {
                    AdsdkLog.logError("Request", "decrypt entity response JSONException, ", e);
                    throw new ErrorInfo(106);
                } catch (Exception e) {
                    AdsdkLog.logError("Request", "decrypt entity response Exception, ", e);
                    throw new ErrorInfo(106);
                }
                // The decrypted body is logged only while a session id exists.
                if (AdSessionManager.getInstance().hasSessionId()) {
                    AdsdkLog.logDebug("Request", "responseData: " + responseData);
                }
                // If the parser returns something other than a MediaConfig, the ClassCastException
                // is caught by the generic handler below and ends as ErrorInfo(102).
                return setParser != null ? (MediaConfig) setParser.parseResponse(jsonData) : null;
            } catch (ErrorInfo e) {
                // Rethrowing keeps the 106 from the inner block instead of letting the generic
                // handlers below replace it with 102.
                throw e;
            } catch (UnsupportedEncodingException e) {
                AdsdkLog.logError("Request", "parse entityRequest network response", e);
            } catch (JSONException e) {
                AdsdkLog.logError("Request", "parse entityRequest network response", e);
            } catch (AdRequestException e) {
                AdsdkLog.logError("Request", "parse entityRequest network response", e);
            } catch (Exception e) {
                AdsdkLog.logError("Request", "parse entityRequest network response", e);
            }
        }
        throw new ErrorInfo(102);
    }


    @Override
    protected void beforeExecute() {
        // A fresh map is built on each call and handed to addParams. The app-store version key is
        // put after the common parameters, so it replaces any entry of the same name that they
        // added.
        HashMap<String, String> params = new HashMap<>();
        RequestParams.addQuickAppParams(params);
        RequestParams.addCommonParams(params, "");
        params.put("appstoreVersion", String.valueOf(ErrorReporter.getVersionCode(AppContextHolder.getContext())));
        addParams(params);
    }

    @Override
    public String processUrl(String url) {
        return ResponseCodec.encodeUrl(url);
    }
}

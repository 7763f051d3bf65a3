/*
 * Shared response gate for the parsers. parseResponse rejects a null object, or any code other
 * than 1, with an AdRequestException carrying error 103, and only then calls the subclass's parse.
 * canShowApp is a static helper that AdParser uses to hide app ads already installed on the
 * device.
 */
package com.vivo.adsdk.common.parser;

import com.vivo.adsdk.common.impl.AdSdkImpl;
import com.vivo.adsdk.common.net.AdRequestException;
import com.vivo.adsdk.common.net.ErrorInfo;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.ic.jsonparser.JsonParserUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseParser<T> extends ParserRoot{

    protected abstract T parse(JSONObject jsonObject) throws AdRequestException, JSONException;

    public T parseResponse(JSONObject jsonObject) throws AdRequestException, JSONException {
        boolean success = false;
        // A response with no "code" key keeps code 0 and fails, and that 0 is the code set on the
        // ErrorInfo.
        int code = 0;
        if (jsonObject == null) {
            ErrorInfo errorInfo = new ErrorInfo(103);
            throw new AdRequestException(errorInfo, "Request json object is null!");
        }
        if (jsonObject.has("code")) {
            code = JsonParserUtil.getInt("code", jsonObject);
            success = code == 1;
        }
        if (!success) {
            String msg = JsonParserUtil.getString("msg", jsonObject);
            ErrorInfo errorInfo = new ErrorInfo(103);
            AdRequestException exception = new AdRequestException(errorInfo, "Request result is false!");
            errorInfo.setErrorMsg(msg);
            errorInfo.setErrorCode(code);
            throw exception;
        }
        else {
            return parse(jsonObject);
        }
    }

    /**
     * Fails open: any exception while reading the fields or the installed-app list is logged and
     * the ad is allowed.
     */
    public static boolean canShowApp(JSONObject jsonObject) {
        try {
            int appInstalledShow = JsonParserUtil.getInt("installedShow", jsonObject);
            // Only installedShow 0 triggers the installed-package lookup, and any other value
            // shows the ad.
            if (appInstalledShow == 0) {
                String packageName = JsonParserUtil.getString("appPackage", jsonObject);
                if (AdSdkImpl.getInstance2().getInstalledAppNames().contains(packageName)) {
                    AdsdkLog.logDebug("BaseParser", "local has app : " + packageName + " , cannot show the AD");
                    return false;
                }
            }
        } catch (Exception e) {
            AdsdkLog.logError("BaseParser", "parse appInfo isAppInstalledShow exception happens", e);
        }
        return true;
    }
}

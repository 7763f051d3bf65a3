/*
 * Turns a raw query response into an update-info object. parseResponse first decodes the body with
 * SecurityCipher when the request URL was encoded, then hands the text to a type switch that reads
 * JSON into AppUpdateInfo or SystemUpdateInfo. Empty text, a failed decode or a DownloadApk
 * request give null. Otherwise a parser returns an object even for malformed JSON, with only the
 * fields read before the error filled.
 */
package com.vivo.upgradelibrary.request;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.security.SecurityCipher;
import com.vivo.upgradelibrary.log.LogPrinter;
import com.vivo.upgradelibrary.upmode.appdialog.AppUpdateInfo;
import com.vivo.upgradelibrary.upmode.systemdialog.SystemUpdateInfo;
import com.vivo.upgradelibrary.utils.JsonUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResponseParser {
    /**
     * Returns null for empty text and for any type other than the two query types.
     */
    private static Object parseSystemResponse(NetRequestParams.RequestType type, String v) {
        LogPrinter.print("JsonPraserManager", "parseData RequestType>>", type);
        if (TextUtils.isEmpty(v)) {
            return null;
        }
        switch (type) {
            case QuerySystemUpdateServer:
                return praseSYSUpdateInfo(v);
            case QueryAppUpdateServer:
                return praseAppUpdateInfo(v);
            default:
                return null;
        }
    }

    public static Object parseResponse(Context ctx, NetRequestParams.RequestType type, String data, boolean needCrypt) {
        LogPrinter.print("JsonPraserManager", "parseData RequestType>>", type, ", shouldEncrypt = ", needCrypt);
        // Plain text is parsed directly; needCrypt mirrors whether QueryNetThread encoded the URL.
        if (!needCrypt) {
            return parseSystemResponse(type, data);
        }

        // Any decode or parse Throwable is logged and yields null, which QueryNetThread treats as
        // FAILED.
        try {
            return parseSystemResponse(type, new SecurityCipher(ctx.getApplicationContext()).decodeString(data));
        } catch (Throwable t) {
            LogPrinter.print("JsonPraserManager", "decrypt data error", t);
        }
        return null;
    }

    /**
     * Always returns an object. An exception keeps the fields set so far and whatever stat value
     * was reached.
     */
    private static AppUpdateInfo praseAppUpdateInfo(String data) {
        LogPrinter.print("JsonPraserManager", "parseQueryUpgradeData");
        AppUpdateInfo info = new AppUpdateInfo();
        JSONObject jData;
        try {
            jData = new JSONObject(data);
            info.stat = JsonUtils2.getInt("retcode", jData);
            info.msg = JsonUtils2.getString("message", jData);
            LogPrinter.print("JsonPraserManager", "praseAppUpdateInfo", "state>>",
                    info.stat);

            // A non-zero retcode becomes stat 300. Retcode 0 becomes 210 with a data object and
            // 200 without it, so retcode 0 with no "data" key gives 200.
            if (info.stat != 0) {
                info.stat = 300;
                LogPrinter.print("JsonPraserManager", "praseAppUpdateInfo", "server failed");
            } else {
                info.stat = 210;
                JSONObject infoObj = JsonUtils2.getJSONObject("data", jData);
                if (infoObj == null) {
                    info.stat = 200;
                } else {
                    info.filename = JsonUtils2.getString("pkgName", infoObj);
                    info.vercode = JsonUtils2.getInt("versionCode", infoObj);
                    info.vername = JsonUtils2.getString("versionName", infoObj);
                    info.durl = JsonUtils2.getString("downloadUrl", infoObj);
                    info.patch = JsonUtils2.getString("patch", infoObj);

                    // Splits the patch string into five numbers. A string of another shape leaves
                    // patchProperties unset while patch itself is kept.
                    if(!TextUtils.isEmpty(info.patch)) {
                        long[] patchprops = parsePatchProperties(info.patch);
                        if (patchprops != null) {
                            info.patchProperties = new AppUpdateInfo.PatchProperties();
                            info.patchProperties.baseVersion = (int) patchprops[0];
                            info.patchProperties.targetVersion = (int) patchprops[1];
                            info.patchProperties.baseLength = patchprops[2];
                            info.patchProperties.targetLength = patchprops[3];
                            info.patchProperties.patchLength = patchprops[4];
                        }
                    }

                    info.size = JsonUtils2.getInt("apkSize", infoObj);
                    info.md5 = JsonUtils2.getString("apkMd5", infoObj);

                    info.patchSize = JsonUtils2.getInt("patchSize", infoObj);
                    info.patchMd5 = JsonUtils2.getString("patchMd5", infoObj);
                    info.level = JsonUtils2.getInt("level", infoObj);
                    // originalLevel keeps the server's level.
                    info.originalLevel = info.level;

                    info.description = JsonUtils2.getString("notifyContent", infoObj);
                }
            }
        } catch (Exception e) {
            LogPrinter.print("JsonPraserManager", "Exception");
            e.printStackTrace();
        }

        return info;
    }

    /**
     * Reads only top-level fields. A JSONException is logged and the object is returned with the
     * fields read up to that point.
     */
    private static SystemUpdateInfo praseSYSUpdateInfo(String data) {
        LogPrinter.print("JsonPraserManager", "parseQuerySystemUpgradeData");
        SystemUpdateInfo info = new SystemUpdateInfo();
        JSONObject json;
        try {
            json = new JSONObject(data);
            info.stat = JsonUtils2.getInt("stat", json);
            info.appName = JsonUtils2.getString("appName", json);
            info.verName = JsonUtils2.getString("verName", json);
            info.verCode = JsonUtils2.getInt("verCode", json);
            info.instruction = JsonUtils2.getString("instruction", json);
            info.url = JsonUtils2.getString("url", json);
        } catch (JSONException e) {
            LogPrinter.print("JsonPraserManager", "praseSYSUpdateInfo error");
            e.printStackTrace();
        }
        return info;
    }

    /**
     * Expects five digit runs shaped as base_target:baseLen:targetLen:patchLen. The regex
     * guarantees every separator exists, so indexOf never returns -1. For example,
     * "100_101:5000:5200:300" gives {100, 101, 5000, 5200, 300}.
     */
    private static long[] parsePatchProperties(String patchString) {
        long[] result = null;
        if ((patchString == null) || (!patchString.matches("[0-9]+_[0-9]+:[0-9]+:[0-9]+:[0-9]+"))) {
            return null;
        }
        char[] separates = new char[]{'_', ':', ':', ':'};
        long[] properties = new long[5];
        int i = 0;
        String remaining = patchString;
        try {
            // Each pass parses the text before the next separator and drops it. After the four
            // separators, the remaining text is the patch length.
            while ((remaining.length() > 0) && (i < separates.length)) {
                int separatePos = remaining.indexOf(separates[i]);
                properties[i] = Long.parseLong(remaining.substring(0, separatePos));

                remaining = remaining.substring(separatePos + 1);
                i++;
            }
            if (remaining.length() > 0) {
                properties[4] = Long.parseLong(remaining);
            }
            result = properties;
        } catch (Exception e) {
            // a value out of range leaves the result null
        }
        return result;
    }
}

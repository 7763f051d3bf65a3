/*
 * Asks a remote service whether the core should be enabled and saves the answer in the shared
 * config store. buildRequestUrl collects device and app details from system properties, Build
 * fields, the package manager and CoreChecker's version. appendQuery then turns them into a GET
 * query. requestServerSwitch sends the request and parses the JSON reply. The switch value and the
 * optional app id go to ConfigStore, and the method returns true only on a fully parsed successful
 * reply. V5Controls.fetchServerConfig uses that true result to record the time of the last update.
 */
package com.vivo.v5.common.controls;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.vivo.v5.common.DebugLog;
import com.vivo.v5.common.sysprop.SystemPropertyUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import vivo.log.SystemLog;

final class ServerSwitcher {

    /**
     * 向服务请求内核开关配置，成功时保存开关与 appId
     */
    protected static boolean requestServerSwitch(Context context) {
        // Returns true only when the HTTP status is 200, retcode is 0, data has at least one
        // element and that element holds a boolean "switch". A non-200 status returns false with
        // no log line.
        if (context == null) {
            SystemLog.e("WebV5", "can't update server cause of null context!");
            return false;
        }
        // 访问服务
        URL url = null;
        HttpURLConnection urlConnection = null;
        InputStream is = null;
        ByteArrayOutputStream out = null;
        boolean returnResult = false;
        try {
            String urlStr = buildRequestUrl(context);
            url = new URL(urlStr);
            DebugLog.logDebug(TAG, "request => " + url.toString());
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");
            urlConnection.setConnectTimeout(5000);
            // Connecting and reading each time out after 5000 ms. A timeout throws, and the catch
            // below turns that into false.
            urlConnection.setReadTimeout(5000);

            urlConnection.connect();
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                is = urlConnection.getInputStream();
                // The body is read in 16 KiB chunks until read() returns -1, so replies of any
                // size are collected in full.
                byte[] buffer = new byte[16 * 1024];
                out = new ByteArrayOutputStream();
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                // toString() decodes the bytes with the platform default charset.
                String ret = out.toString();
                DebugLog.logDebug(TAG, "resp => " + ret);
                JSONObject jsonObject = new JSONObject(ret);
                // A missing "retcode", or a body that is not a JSON object, throws, and the catch
                // below turns that into false.
                int resultCode = jsonObject.getInt("retcode");
                if (resultCode == 0) {
                    JSONArray resultData = jsonObject.getJSONArray("data");
                    if (resultData.length() <= 0) {
                        returnResult = false;
                        SystemLog.d(TAG, "server data error data[] is empty!");
                        // This early return still runs the finally block, so the connection and
                        // streams are closed.
                        return returnResult;
                    }

                    JSONObject objectData = (JSONObject) resultData.get(0);
                    // "switch" is read before the app id. If it is missing, the exception skips
                    // both saves and nothing in the store changes.
                    boolean v5CoreSwitch = objectData.getBoolean("switch");
                    // Both "appId" and "appid" are accepted; when both are present, "appId" is
                    // used.
                    if (objectData.has("appId")) {
                        int appId = objectData.getInt("appId");
                        V5Controls.getConfigStore().saveInt("v5_host_app_id", appId);
                    } else if (objectData.has("appid")) {
                        int appId = objectData.getInt("appid");
                        V5Controls.getConfigStore().saveInt("v5_host_app_id", appId);
                    }

                    ConfigStore configStore = V5Controls.getConfigStore();
                    // A saved false turns the core off on the next CoreChecker.checkCoreStatus,
                    // which then returns 1.
                    if (configStore.prefs != null) configStore.prefs.edit().putBoolean(ConfigStore.KEY_CORE_SWITCH, v5CoreSwitch).apply();

                    returnResult = true;
                } else {
                    returnResult = false;
                    SystemLog.d(TAG, "server data error resultCode != 0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            SystemLog.d(TAG, "server data error parse exception!");
            returnResult = false;
        } finally {
            // The connection is closed before the streams. If one close throws, any later close is
            // skipped.
            try {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
                if (is != null) {
                    is.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return returnResult;
    }


    /**
     * All requests go to this single endpoint, and buildRequestUrl adds the query string.
     */
    private static final String TAG = "ServerSwitcher", API_URL = "https://kernelapi.example/v1/get.do";

    /**
     * 构建请求服务的目标地址
     * @return 构造完成的服务地址
     */
    private static String buildRequestUrl(Context context) {
        // A HashMap has no fixed order, so the order of the query parameters can change from one
        // call to the next.
        Map<String, Object> params = new HashMap<>();
        // 内部使用代码
        params.put("code", "YOUR_APP_CODE");
        // With no context, the URL carries only the "code" parameter.
        if (context == null) {
            return V5Paths.appendQuery(API_URL, params);
        }
        // sdk版本
        params.put("nSdkVersion", 22500L);
        // 内核版本
        params.put("nCoreVersion", CoreChecker.getCoreVersionCode(context));
        // SDK API Level
        params.put("nAndroidSdkInt", android.os.Build.VERSION.SDK_INT);
        // 手机型号
        String vivoMarketName = SystemPropertyUtils.getProperty("ro.vivo.internet.name", "unknown");
        // The market name comes from the first property that is set and not "unknown", with
        // Build.MODEL as the last choice. A value from a property gets a brand prefix unless it
        // already contains that word in any letter case. A value from Build.MODEL is sent as it
        // is.
        if ("unknown".equals(vivoMarketName) || TextUtils.isEmpty(vivoMarketName)) {
            vivoMarketName = SystemPropertyUtils.getProperty("ro.vivo.market.name", "unknown");
            if (TextUtils.isEmpty(vivoMarketName) || "unknown".equals(vivoMarketName)) {
                vivoMarketName = android.os.Build.MODEL;
            } else {
                if (!vivoMarketName.toLowerCase().contains("acme")) {
                    vivoMarketName = "acme " + vivoMarketName;
                }
            }
        } else {
            if (!vivoMarketName.toLowerCase().contains("acme")) {
                vivoMarketName = "acme " + vivoMarketName;
            }
        }
        params.put("strMarketName", vivoMarketName);
        // An unset property is sent as an empty value.
        String vivoVersion = SystemPropertyUtils.getProperty("ro.vivo.product.version", "");
        params.put("strVivoVersion", vivoVersion);
        params.put("strVivoModel", android.os.Build.MODEL);

        String packageName = context.getPackageName();
        params.put("strAppPackage", packageName);
        PackageManager packageManager = context.getPackageManager();
        try {
            // If the package lookup fails, "nAppVersion" is left out of the query.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                params.put("nAppVersion", packageInfo.versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return V5Paths.appendQuery(API_URL, params);
    }

}

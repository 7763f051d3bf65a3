package com.vivo.news.base.utils;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.vivo.video.baselibrary.account.AccountConstants;

/**
 * Util for operating device id
 */
public class DeviceIdUtils {
    /**
     * Get deviceId.
     * If accountKey is not empty, return accountKey,
     * else return the cached device token if not empty,
     * else return imei
     *
     * @return deviceId
     */
    public static String getUserIdOrDeviceId() {
        // 返回用户Id
        String userId = AccountConstants.accountKey;
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }

        // 返回deviceToken
        String deviceToken = com.vivo.content.common.baseutils.DeviceIdUtils.getCachedDeviceToken();
        if (!TextUtils.isEmpty(deviceToken)) {
            return deviceToken;
        }

        // This can still be empty or null if no IMEI is available.
        return com.vivo.content.common.baseutils.DeviceIdUtils.getImei();
    }

    /**
     * All three fields are always written, even when empty; Gson writes a null string value as
     * JSON null.
     */
    public static String buildDeviceInfoJson() {
        JsonObject deviceInfo = new JsonObject();
        deviceInfo.addProperty("userId", AccountConstants.accountKey);
        deviceInfo.addProperty("oaid", com.vivo.content.common.baseutils.DeviceIdUtils.getCachedDeviceId());
        deviceInfo.addProperty("imei", com.vivo.content.common.baseutils.DeviceIdUtils.getImei());
        return deviceInfo.toString();
    }
}

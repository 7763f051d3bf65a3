/*
 * Keeps one lazily created instance that caches the device IMEI, read through SystemUtils with the
 * context CoreContextHolder holds when the instance is built.
 */
package com.vivo.content.base.utils;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ic.SystemUtils;

import java.util.regex.Pattern;

public class DeviceIdHelper {

    private volatile static DeviceIdHelper instance;
    private String imei = "123456789012345";
    private Context context;

    private DeviceIdHelper() {
        context = CoreContextHolder.getContext();
    }

    public static DeviceIdHelper getInstance() {
        // Double-checked locking; the volatile field makes a fully built instance visible to other
        // threads once it is assigned.
        if (instance == null) {
            synchronized (DeviceIdHelper.class) {
                if (instance == null) {
                    instance = new DeviceIdHelper();
                }
            }
        }
        return instance;
    }

    public String getImei() {
        // The cached value is read again while it is empty or still the fixed value
        // 123456789012345, so a failed read is retried on each call; an empty read is replaced by
        // that value.
        if (TextUtils.isEmpty(imei) || "123456789012345".equals(imei)) {
            imei = SystemUtils.getImei(context);
            if (TextUtils.isEmpty(imei)) {
                imei = "123456789012345";
            }
            return formatImei(imei);
        } else {
            return formatImei(imei);
        }
    }

    public String formatImei(String imei) {
        return imei;
    }

    private static final Pattern phonePattern = null;
    private static boolean sUnusedFlag = false;
}

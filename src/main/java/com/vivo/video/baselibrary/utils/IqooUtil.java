/*
 * Reports whether the product name contains "iqoo" in any letter case; an empty name gives false.
 */
package com.vivo.video.baselibrary.utils;

import android.text.TextUtils;

public class IqooUtil {

    /**
     * 判断是否为Iqoo
     */
    public static boolean isIqoo() {
        String model = DeviceUtils.getProductName();
        return !TextUtils.isEmpty(model) && model.toLowerCase().contains("iqoo");
    }
}

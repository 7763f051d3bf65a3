/*
 * Maps the SIM's IMSI to a carrier name by testing five-digit prefixes against three tables in
 * order. The first match wins, and 未知 is returned when the IMSI is empty or unreadable or when no
 * prefix matches.
 */
package com.vivo.video.baselibrary.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;

public class OperatorUtil {
    // 电信 IMSI 前缀
    private static final String[] mobileCodes = {
        "46003", "46005", "46011"
    };
    // 移动 IMSI 前缀
    private static final String[] unicomCodes = {
        "46020", "46000", "46002", "46007"
    };
    // 联通 IMSI 前缀
    private static final String[] telecomCodes = {
        "46001", "46006"
    };

    /**
     * 获取移动运营商名称
     *
     * @return 运营商名称
     */
    public static String getOperatorName() {
        String imsi = getSubscriberId(GlobalContext.getContext());
        if (StringUtils.isEmpty(imsi)) {
            return "未知";
        }
        for (String code : mobileCodes) {
            // For example, IMSI 460011234567890 matches none of the first two tables and starts
            // with 46001 in the third, so 联通 is returned.
            if (imsi.startsWith(code) || code.equals(imsi)) {
                return "电信";
            }
        }
        for (String code : unicomCodes) {
            if (imsi.startsWith(code) || code.equals(imsi)) {
                return "移动";
            }
        }
        for (String code : telecomCodes) {
            if (imsi.startsWith(code) || code.equals(imsi)) {
                return "联通";
            }
        }
        return "未知";
    }

    public static String getSubscriberId(Context context) {
        // Starting from an empty string makes a missing TelephonyManager or a failed call end as
        // 未知 in getOperatorName.
        String imsi = "";
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return imsi;
        }
        try {
            // Reading the subscriber id throws SecurityException without phone-state permission;
            // the exception is logged and the empty default is kept.
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
            Logger.logException(e);
        }
        return imsi;
    }

}

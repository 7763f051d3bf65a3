/*
 * Holds SDK-wide constants: a shared, mutable static string, the ways an ad click can jump, and
 * the reasons an ad was dismissed.
 */
package com.vivo.adsdk.common.constants;

public class VivoADConstants {

    public static String value;

    public enum AdJumpType {
        URL, APP, SELF_DEFINE, DEEPLINK, H5_DOWNLOAD
    }

    /**
     * 广告关闭原因
     */
    public enum DismissReason {
        /**
         * 用户点击了跳过按钮
         */
        SKIP_AD,
        /**
         * 倒计时完成
         */
        COUNT_FINISH,
        CLICK_AD,
        MEDIA_ERROR
    }
}

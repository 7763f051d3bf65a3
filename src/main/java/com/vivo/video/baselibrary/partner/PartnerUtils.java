package com.vivo.video.baselibrary.partner;

import com.vivo.video.baselibrary.preference.PreferenceManager;

/**
 * Which content partner serves the long videos; the server's config stores it.
 */
public class PartnerUtils {

    static final String KEY_PARTNER = "long_video_partner";
    static final String PARTNER_MGTV = "mgtv";

    public static boolean isMgtv() {
        return PARTNER_MGTV.equals(PreferenceManager.getInstance().getPreferences().getString(KEY_PARTNER, ""));
    }
}

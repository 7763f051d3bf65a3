/*
 * Holds string key constants. The literal, not the Java name, is the key itself:
 * READ_MODE_HOST_LIST, for example, is "reader_mode_host_list". Renaming a constant keeps the key,
 * but editing a literal changes it.
 */
package com.vivo.v5.extension;

import android.support.annotation.Keep;

@Keep
public final class GlobalSettingKeys {
    public static final String SPEC_USER_AGENT = "user_agent";
    public static final String OPEN_LINK_BLACK_HOST = "open_link_black_host";

    /**
     * FIXED_RULE, FIXED_ABLE and the FIXED_WHITE_LIST keys all begin with "ad_fixed", so search by
     * the literal rather than the constant name.
     */
    public static final String FIXED_RULE = "ad_fixed";
    public static final String FIXED_ABLE = "ad_fixed_able";

    public static final String MEDIA_PLAYER_TYPE_IN_DEBUG = "media_player_type_in_debug";
    public static final String VIDEO_VIEW_STYLE_IN_DEBUG = "video_view_style_in_debug";

    public static final String READ_MODE_HOST_LIST = "reader_mode_host_list";

    public static final String READ_MODE_HOST_LIST_ENABLE = "reader_mode_host_list_enable";

    public static final String CUSTOM_FONTS_XML = "custom_fonts_xml";

    public static final String CUSTOM_FONTS_DIR = "custom_fonts_dir";

    public static final String FIXED_WHITE_LIST_TYPE = "ad_fixed_white_list_type";

    public static final String FIXED_WHITE_LIST_STATISTICS = "ad_fixed_white_list_statistics";

    public static final String ANDROID_VERSION_INFO = "android_version";

    public static final String BROWSER_VERSION_INFO = "browser_version";

    public static final String PRODUCT_MODEL_INFO = "product_model";

    public static final String ANIMATION_BLACK_LIST = "animation_black_list";

    /**
     * The literal is plain "wifi_auth", without the enabled suffix that the constant name carries.
     */
    public static final String WIFI_AUTH_ENABLED = "wifi_auth";
}

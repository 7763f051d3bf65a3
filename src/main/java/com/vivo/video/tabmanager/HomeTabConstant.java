/*
 * Shared tab constants. HomeTabType is an annotation type used on String parameters to mark tab
 * types, and it also holds the six tab type names, the preference keys and the FLAG_LAST_EXIT
 * marker. Each legacy key stores an int code, and its "_new_key" counterpart stores a type name;
 * readers use a legacy key only while its new key is absent.
 */
package com.vivo.video.tabmanager;

/**
 * Constant collection
 */

public class HomeTabConstant {
    public @interface HomeTabType {
        // tab type
        public static final String TAB_BOTTOM_SHORT = "TAB_BOTTOM_SHORT";
        public static final String TAB_BOTTOM_SMALL = "TAB_BOTTOM_SMALL";
        public static final String TAB_BOTTOM_LONG = "TAB_BOTTOM_LONG";
        public static final String TAB_BOTTOM_LIVE = "TAB_BOTTOM_LIVE";
        public static final String TAB_BOTTOM_LOCAL = "TAB_BOTTOM_LOCAL";
        public static final String TAB_BOTTOM_MINE = "TAB_BOTTOM_MINE";

        // SP key
        public static final String SP_LAST_HOME_TAB = "last_home_tab";
        public static final String SP_HOME_DEFAULT_CONFIGURED_TAB_KEY = "home_default_configured_tab";
        public static final String SP_TAB_CONFIGURED_IN_TAB_KEY = "tab_configured_in_tab";

        public static final String SP_LAST_HOME_TAB_NEW_KEY = "last_home_tab_new_key";
        public static final String SP_HOME_DEFAULT_CONFIGURED_TAB_NEW_KEY = "home_default_configured_tab_new_key";

        public static final String SP_GRAY_DEFAULT_TAB = "gray_default_tab";
        public static final String SP_GRAY_DEFAULT_TAB_NEW_KEY = "gray_default_tab_new_key";

        //来自服务端的默认首页tab
        public static final String SP_DEFAULT_TAB_FORM_SERVER_NEW_KEY = "default_tab_from_server_new_key";

        /**
         * Not a tab type: getLaunchTab returns it, and resolveTabIndex replaces it with the last
         * home tab.
         */
        public static final String FLAG_LAST_EXIT = "FLAG_LAST_EXIT";

    }
}

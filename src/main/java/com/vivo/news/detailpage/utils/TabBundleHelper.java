/*
 * Reads and writes typed values in the Bundle kept as a TabNewsItem's extra, and turns an author
 * Bundle into an UpInfo. The set methods create the Bundle on first write and store it back on the
 * item. The get methods fall back to a default whenever the item, its extra or the key cannot
 * supply a value. The is* and get*Id helpers are fixed-key reads over getBoolean and getString, so
 * they only see what a set call or another writer placed under those keys.
 */
package com.vivo.news.detailpage.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.browser.feeds.ui.tab.news.TabNewsItem;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.content.common.uibridge.TabItem;

/**
 * Reads and writes values kept in the Bundle extra of a news tab item.
 */
public class TabBundleHelper {
    /**
     * Writes only when the key is non-empty and the item is a TabNewsItem; otherwise the call does
     * nothing. An existing Bundle extra is updated in place, while any other extra, including
     * null, is replaced by a fresh Bundle holding just this key.
     */
    public static void setInt(TabItem tabItem, String key, int value) {
        Bundle bundle;
        if (!TextUtils.isEmpty(key) && (tabItem instanceof TabNewsItem)) {
            if (tabItem.getExtra() instanceof Bundle) {
                bundle = (Bundle) tabItem.getExtra();
            } else {
                bundle = new Bundle();
            }
            bundle.putInt(key, value);
            // Needed for the fresh-Bundle case, where the new Bundle is not yet attached to the
            // item.
            tabItem.setExtra(bundle);
        }
    }

    /**
     * Same guard and Bundle reuse as setInt, storing a boolean.
     */
    public static void setBoolean(TabItem tabItem, String key, boolean value) {
        Bundle bundle;
        if (!TextUtils.isEmpty(key) && (tabItem instanceof TabNewsItem)) {
            if (tabItem.getExtra() instanceof Bundle) {
                bundle = (Bundle) tabItem.getExtra();
            } else {
                bundle = new Bundle();
            }
            bundle.putBoolean(key, value);
            tabItem.setExtra(bundle);
        }
    }

    /**
     * Same guard and Bundle reuse as setInt; a null value is stored as a null mapping, which
     * getString then reads back as "".
     */
    public static void setString(TabItem tabItem, String key, String value) {
        Bundle bundle;
        if (!TextUtils.isEmpty(key) && (tabItem instanceof TabNewsItem)) {
            if (tabItem.getExtra() instanceof Bundle) {
                bundle = (Bundle) tabItem.getExtra();
            } else {
                bundle = new Bundle();
            }
            bundle.putString(key, value);
            tabItem.setExtra(bundle);
        }
    }

    /**
     * Returns defaultValue for an empty key, a non-TabNewsItem, a non-Bundle extra, or a key
     * absent from the Bundle.
     */
    public static boolean getBoolean(TabItem tabItem, String key, boolean defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if ((tabItem instanceof TabNewsItem) && (tabItem.getExtra() instanceof Bundle)) {
            return ((Bundle) tabItem.getExtra()).getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Same fallbacks as getBoolean, reading an int.
     */
    public static int getInt(TabItem tabItem, String key, int defaultValue) {
        if (TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        if ((tabItem instanceof TabNewsItem) && (tabItem.getExtra() instanceof Bundle)) {
            return ((Bundle) tabItem.getExtra()).getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Never returns null: every miss, including an empty key or a missing extra, yields "".
     */
    public static String getString(TabItem tabItem, String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        if ((tabItem instanceof TabNewsItem) && (tabItem.getExtra() instanceof Bundle)) {
            return ((Bundle) tabItem.getExtra()).getString(key, "");
        }
        return "";
    }

    public static boolean isHotNewsTopicCard(TabItem tabItem) {
        return getBoolean(tabItem, "is_hot_news_topic_card", false);
    }

    public static boolean isHostlistTopicsPage(TabItem tabItem) {
        return getBoolean(tabItem, "is_hostlist_topics_page", false);
    }

    public static boolean isHostlistOneTopicPage(TabItem tabItem) {
        return getBoolean(tabItem, "is_hostlist_one_topic_page", false);
    }

    public static boolean isAuthorPage(TabItem tabItem) {
        return getBoolean(tabItem, "is_author_page", false);
    }

    public static boolean isHotspotListDetailPage(TabItem tabItem) {
        return getBoolean(tabItem, "isHotspotListDetailPage", false);
    }

    public static boolean isHotspotTopicDetailPage(TabItem tabItem) {
        return getBoolean(tabItem, "isHotspotTopicDetailPage", false);
    }

    public static boolean isPureH5PageHideBottomBar(TabItem tabItem) {
        return getBoolean(tabItem, "is_pure_h5_page_hide_bottom_bar", false);
    }

    /**
     * Reads the same key as isFromH5Tab, so both always agree.
     */
    public static boolean isFromH5TabPage(TabItem tabItem) {
        return getBoolean(tabItem, "is_from_h5_tab", false);
    }

    public static boolean isFromH5Tab(TabItem tabItem) {
        return getBoolean(tabItem, "is_from_h5_tab", false);
    }

    public static String getAuthorId(TabItem tabItem) {
        return getString(tabItem, "author_id");
    }

    public static String getId(TabItem tabItem) {
        return getString(tabItem, "id");
    }

    /**
     * Maps the author_* keys of a Bundle to an UpInfo; a null Bundle yields null rather than an
     * empty object. Missing strings become "", a missing "src" becomes -1, and followState is
     * FOLLOW_SUC only when author_followed is true, otherwise INIT.
     */
    public static UpInfo parseUpInfo(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        UpInfo upInfo = new UpInfo();
        upInfo.homePage = bundle.getString("author_home_page", "");
        upInfo.serverType = "1";
        upInfo.avatarUrl = bundle.getString("author_avatar_url", "");
        upInfo.uname = bundle.getString("author_name", "");
        upInfo.uid = bundle.getString("author_id", "");
        upInfo.cpSource = bundle.getInt("src", -1);
        upInfo.followState = bundle.getBoolean("author_followed", false) ? FollowState.FOLLOW_SUC : FollowState.INIT;
        return upInfo;
    }
}

/*
 * Static helpers for subscription and feed settings. Most values live in the private
 * SharedPreferences file browser_common_pref, reached through getPrefs and the put/get helpers.
 * The push-message and subscribe-notice flags are kept in BrowserPrefsHolder instead. The named
 * helpers supply CoreContextHolder's context and fixed keys.
 */
package com.vivo.browser.subscribe.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.browser.common.BrowserSettings;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.push.client.PushManager;

import java.util.ArrayList;

public class SubscribePrefs {
    private static SharedPreferences prefs;

    /**
     * Opened once and cached: the context passed on the first call picks the file, and later
     * contexts are ignored. synchronized keeps two first callers from racing.
     */
    public static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("browser_common_pref", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putBoolean3(Context pContext, String key, boolean value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so no
        // write result is returned.
        getPrefs(pContext).edit().putBoolean(key, value).apply();
    }


    public static boolean getBoolean3(Context pContext, String key, boolean defaultValue) {
        return getPrefs(pContext).getBoolean(key, defaultValue);
    }

    public static void putString3(Context pContext, String key, String value) {
        getPrefs(pContext).edit().putString(key, value).apply();
    }

    public static String getString3(Context pContext, String key, String defaultValue) {
        return getPrefs(pContext).getString(key, defaultValue);
    }

    public static void putLong3(Context pContext, String key, long value) {
        getPrefs(pContext).edit().putLong(key, value).apply();
    }

    public static long getLong3(Context pContext, String key, long defaultValue) {
        return getPrefs(pContext).getLong(key, defaultValue);
    }

    // 专题新闻前置订阅列表版本号
    public static void saveTopicNewsListVersion(String version) {
        putString3(CoreContextHolder.getContext(), "browser_topicnews_prelist_data_ver", version);
    }

    /**
     * In order, this turns on push-message receiving, replaces the push client's local tags with
     * the single tag "sub", then records that the subscribe notice was enabled.
     */
    public static void enableSubscribePush() {
        BrowserPrefsHolder.getInstance().putBoolean("receive_push_msg", true);
        ArrayList<String> newTags = new ArrayList<>(1);
        newTags.add("sub");
        PushManager.getInstance(CoreContextHolder.getContext()).setLocalTags(newTags);
        BrowserPrefsHolder.getInstance().putBoolean("has_enable_subscribe_notice", true);
    }

    public static boolean isSubscribeNoticeEnabled(){
        // Both flags default to true, so this reports enabled while neither key has been stored.
        return BrowserPrefsHolder.getInstance().getBoolean("has_enable_subscribe_notice", true) && SubscribePrefs.isReceivePushEnabled();
    }

    public static void markSubscribeNoticeHidden(){
        putBoolean3(CoreContextHolder.getContext(), "not_show_subscribe",true);
    }

    public static boolean isSubscribeNoticeHidden(){
        return SubscribePrefs.getBoolean3(CoreContextHolder.getContext(), "not_show_subscribe", false);
    }

    public static void increaseNewsDetailClickCount(){
        // Example: a stored 4 becomes 5; with nothing stored, the count starts from 0 and becomes
        // 1.
        long clickCount = getNewsDetailClickCount();
        SubscribePrefs.putLong3(CoreContextHolder.getContext(), "click_news_detail_count", clickCount + 1);
    }

    public static long getNewsDetailClickCount() {
        return SubscribePrefs.getLong3(CoreContextHolder.getContext(), "click_news_detail_count", 0);
    }

    public static void saveLastRefreshTime(){
        // Stores System.currentTimeMillis() at the moment of the call, in milliseconds since the
        // epoch.
        putLong3(CoreContextHolder.getContext(), "last_refresh_time", System.currentTimeMillis());
    }

    public static void saveLastDefaultChannelRefreshTime(){
        putLong3(CoreContextHolder.getContext(), "last_default_channel_refresh_time", System.currentTimeMillis());
    }

    public static boolean isReceivePushEnabled(){
        return BrowserPrefsHolder.getInstance().getBoolean("receive_push_msg", true);
    }

    public static void saveLastSuccRefreshTime(long time) {
        // Unlike the two savers above, the caller supplies the timestamp.
        putLong3(CoreContextHolder.getContext(), "last_succ_refresh_news_time", time);
    }

    public static boolean isSwitchPageInstant() {
        return SubscribePrefs.getBoolean3(CoreContextHolder.getContext(), "switch_page_instant", false);
    }

    public static String getCommentInputTips(){
        // Returns null, not an empty string, when no tips were saved.
        return getString3(CoreContextHolder.getContext(), "comment_input_tips",null);
    }

    public static void setImportantTagShown(boolean shown){
        putBoolean3(CoreContextHolder.getContext(),"has_show_important_tag",shown);
    }

    public static void saveImportantNewsBanner(String jsonBanner){
        putString3(CoreContextHolder.getContext(), "important_news_banner", jsonBanner);
    }

    public static String getImportantNewsBanner(){
        // Defaults to an empty string when no banner JSON was saved.
        return getString3(CoreContextHolder.getContext(), "important_news_banner", "");
    }

    public static void setEnteredChannelManager(boolean enteredChannelManager){
        putBoolean3(CoreContextHolder.getContext(), "has_enter_channel_manager", enteredChannelManager);
    }

    public static boolean hasEnteredChannelManager(){
        return getBoolean3(CoreContextHolder.getContext(), "has_enter_channel_manager", false);
    }

    /** The browser's no-image mode. */
    public static boolean isNoImageMode() {
        // Returns BrowserSettings' load-images mode flag as it is.
        return BrowserSettings.getInstance().isLoadImagesModeEnabled();
    }

    public static void increaseRecommendRefreshCount() {
        // Read and written back as separate steps; for example, a stored 9 becomes 10.
        long refreshCount = getLong3(CoreContextHolder.getContext(), "recommend_refresh_count", 0);
        putLong3(CoreContextHolder.getContext(), "recommend_refresh_count", refreshCount + 1);
    }
}

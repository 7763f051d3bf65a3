/*
 * Persists cold-start settings in the SharedPreferences file "hot_news_cold_start_sp" through
 * SharedPreferencesUtils, one key per setting, and reads them back with caller-supplied or fixed
 * defaults. Scalars are stored directly, while the bottom-tab config and the NPS list are stored
 * as Gson JSON text and parsed again on every read. A single instance is reached through
 * getInstance, and each method takes the app context from GlobalContext.
 */
package com.vivo.news.base.coldstart;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.SharedPreferencesUtils;
import com.vivo.news.base.utils.HotNewsLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ColdStartConfigManager {
    /**
     * Every key below lives in this one file; renaming the file or a key leaves values already
     * stored on devices unread.
     */
    private static final String SP_NAME = "hot_news_cold_start_sp";
    private static final String KEY_TINY_VIDEO_TIME_LIMIT = "KEY_TINY_VIDEO_TIME_LIMIT";
    private static final String KEY_COLD_START_HOT_EVENTS_NUMBERS = "KEY_COLD_START_HOT_EVENTS_NUMBERS";

    private static final String KEY_COLD_START_LIST_COPY_REFRESH_RATE = "KEY_COLD_START_LIST_COPY_REFRESH_RATE";

    private static final String KEY_COLD_START_BOTTOM_TAB_CONFIG = "KEY_COLD_START_BOTTOM_TAB_CONFIG";

    private static final String KEY_COLD_WHITE_LIST_DATA_VERSION = "KEY_COLD_WHITE_LIST_DATA_VERSION";
    private static final String KEY_COLD_WHITE_LIST = "KEY_COLD_WHITE_LIST";
    private static final String KEY_NPS_INFO = "KEY_NPS_INFO";
    private static final String KEY_DMP_TAGS = "KEY_DMP_TAGS";
    private static final String KEY_IS_SUPPORT_INJECT_THIRD_QUESTION_JS = "KEY_IS_SUPPORT_INJECT_THIRD_QUESTION_JS";

    public static Map<String, List<String>> valueCache = new HashMap<>();
    public void setTinyVideoTimeLimit(int value) {
            SharedPreferencesUtils.putInt3(GlobalContext.get(), SP_NAME, KEY_TINY_VIDEO_TIME_LIMIT, value);
    }
    public void setHotEventsNumbers(int value) {
        SharedPreferencesUtils.putInt3(GlobalContext.get(), SP_NAME, KEY_COLD_START_HOT_EVENTS_NUMBERS, value);
    }

    public void setListCopyRefreshRate(int value) {
        SharedPreferencesUtils.putInt3(GlobalContext.get(), SP_NAME, KEY_COLD_START_LIST_COPY_REFRESH_RATE, value);
    }

    /**
     * Gson serializes the whole object; a null argument is stored as the text "null", which
     * getBottomTabConfig reads back as null.
     */
    public void setBottomTabConfig(ColdStartConfig.BottomTabConfig bottomTabConfigVO) {
        String value = new Gson().toJson(bottomTabConfigVO);
        SharedPreferencesUtils.putString4(GlobalContext.get(), SP_NAME, KEY_COLD_START_BOTTOM_TAB_CONFIG, value);
    }

    /**
     * Gson writes each NpsInfo under its field names loadTime and tabType, the same keys
     * getNpsInfoList reads back, so those fields must keep their names.
     */
    public void setNpsInfoList(List<ColdStartConfig.NpsInfo> value) {
        SharedPreferencesUtils.putString4(GlobalContext.get(),SP_NAME, KEY_NPS_INFO, new Gson().toJson(value));
    }

    public void setDmpTags(String value) {
        SharedPreferencesUtils.putString4(GlobalContext.get(), SP_NAME, KEY_DMP_TAGS, value);
    }

       /**
        * The caller's default is returned until setTinyVideoTimeLimit has stored a value.
        */
       public int getTinyVideoTimeLimit(int defaultValue) {
        return SharedPreferencesUtils.getInt3(GlobalContext.get(), SP_NAME, KEY_TINY_VIDEO_TIME_LIMIT, defaultValue);
    }

    public int getListCopyRefreshRate(int defaultValue) {
        return SharedPreferencesUtils.getInt3(GlobalContext.get(), SP_NAME, KEY_COLD_START_LIST_COPY_REFRESH_RATE, defaultValue);
    }

    public String getColdWhiteListDataVersion(String defaultValue) {
        return SharedPreferencesUtils.getString5(GlobalContext.get(), SP_NAME, KEY_COLD_WHITE_LIST_DATA_VERSION, defaultValue);
    }

    public void setColdWhiteListDataVersion(String version) {
        SharedPreferencesUtils.putString4(GlobalContext.get(), SP_NAME, KEY_COLD_WHITE_LIST_DATA_VERSION, version);
    }

    public String getColdWhiteList(String defaultValue) {
        return SharedPreferencesUtils.getString5(GlobalContext.get(), SP_NAME, KEY_COLD_WHITE_LIST, defaultValue);
    }

    public void setColdWhiteList(String json) {
        SharedPreferencesUtils.putString4(GlobalContext.get(), SP_NAME, KEY_COLD_WHITE_LIST, json);
    }

    public void setSupportInjectThirdQuestionJs(boolean isSupport) {
        SharedPreferencesUtils.putBoolean4(GlobalContext.get(), SP_NAME, KEY_IS_SUPPORT_INJECT_THIRD_QUESTION_JS, isSupport);
    }

    /**
     * False when never set.
     */
    public boolean isSupportInjectThirdQuestionJs() {
        return SharedPreferencesUtils.getBoolean4(GlobalContext.get(), SP_NAME, KEY_IS_SUPPORT_INJECT_THIRD_QUESTION_JS, false);
    }

    @Nullable
    public ColdStartConfig.BottomTabConfig getBottomTabConfig() {
        // A missing key gives null, which Gson turns into a null result rather than an exception.
        String tabJson = SharedPreferencesUtils.getString5(GlobalContext.get(), SP_NAME, KEY_COLD_START_BOTTOM_TAB_CONFIG, null);
        ColdStartConfig.BottomTabConfig bottomTabConfig = null;
        try {
            // Malformed JSON is caught and logged, so callers get null for both an absent and a
            // corrupt value.
            bottomTabConfig = new Gson().fromJson(tabJson, new TypeToken<ColdStartConfig.BottomTabConfig>() {}.getType());
        } catch (Exception e) {
            HotNewsLog.logWarnWithThrowable("ColdStartConfigManager", "getBottomTabConfig, Gson parse error!", e);
        }
        return bottomTabConfig;
    }

    @Nullable
    public List<ColdStartConfig.NpsInfo> getNpsInfoList() {
        // Parsed by hand with org.json rather than Gson; each missing field falls back to 0, e.g.
        // [{"loadTime":3}] gives one entry with loadTime 3 and tabType 0.
        String json = SharedPreferencesUtils.getString5(GlobalContext.get(), SP_NAME, KEY_NPS_INFO, null);
        // Nothing stored, null or "", yields null rather than an empty list; a stored "[]" yields
        // an empty list.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        // Any exception, including a non-object element for which optJSONObject gives null, drops
        // the partial list and ends in the null below.
        try {
            List<ColdStartConfig.NpsInfo> list = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                int  loadTime = jsonObject.optInt("loadTime");
                int tabType = jsonObject.optInt("tabType");
                ColdStartConfig.NpsInfo npsInfo = new ColdStartConfig.NpsInfo(loadTime, tabType);
                list.add(npsInfo);
            }
            return list;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the first entry whose tabType equals type, or null for a null or empty list or no
     * match; for tabTypes 1, 2, 2 and type 2 it returns the second entry.
     */
    public @Nullable ColdStartConfig.NpsInfo findNpsInfoByTabType(List<ColdStartConfig.NpsInfo> npsInfoList,
                                                                    int type){
        if (npsInfoList == null || npsInfoList.size() < 1) {
            return null;
        }
        for (ColdStartConfig.NpsInfo info : npsInfoList) {
            if (info.tabType ==type ) {
                return info;
            }
        }
        return null;
    }


    /**
     * Null when never stored.
     */
    public String getDmpTags() {
        return SharedPreferencesUtils.getString5(GlobalContext.get(), SP_NAME, KEY_DMP_TAGS, null);
    }

    private ColdStartConfigManager() { }

    /**
     * Holder defers creation until the first getInstance call, and JVM class initialization makes
     * that creation happen once even with concurrent callers.
     */
    public static ColdStartConfigManager getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        private static ColdStartConfigManager instance = new ColdStartConfigManager();
    }
}

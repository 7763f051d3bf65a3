/*
 * Singleton wrapper over the private preferences file "adsdk_ua" storing two string values. init
 * must run first; until then setters do nothing and getters return an empty string.
 */
package com.vivo.adsdk.common.report;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsStore {
    private SharedPreferences prefs;

    private PrefsStore() {
    }

    private static class PrefsHolder {
        private static final PrefsStore instance = new PrefsStore();
    }

    public void init(Context context) {
        // Mode 0 is Context.MODE_PRIVATE; calling init again simply rebinds to the same file.
        prefs = context.getSharedPreferences("adsdk_ua", 0);
    }

    public static PrefsStore getInstance() {
        return PrefsHolder.instance;
    }

    public void setOa(String oa) {
        if (prefs == null) return;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("adsdk_oa", oa);
        // apply writes to disk asynchronously, but the new value is readable through prefs at
        // once.
        edit.apply();
    }

    public String getOa() {
        if (prefs == null) return "";
        return prefs.getString("adsdk_oa", "");
    }

    public void setVa(String va) {
        if (prefs == null) return;
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("adsdk_va", va);
        edit.apply();
    }

    public String getVa() {
        if (prefs == null) return "";
        return prefs.getString("adsdk_va", "");
    }

}

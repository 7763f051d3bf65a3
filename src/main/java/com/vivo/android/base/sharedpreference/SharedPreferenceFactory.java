package com.vivo.android.base.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.android.base.log.LogUtils2;

/**
 * <p>
 * Create {@link SharedPreferenceHelper} by a specify name and version.
 * </p>
 */
public class SharedPreferenceFactory {

    /**
     * Called back when a {@link SharedPreferenceImpl} is created for this name for the first
     * time, or when its stored version is lower or higher than the requested one.
     *
     * @see #onCreate(SharedPreferenceHelper preferences)
     * @see #onDowngrade(SharedPreferenceHelper preferences, int oldVersion, int newVersion)
     * @see #onUpgrade(SharedPreferenceHelper preferences, int oldVersion, int newVersion)
     */
    public interface VersionChangeListener {
        /**
         * Called when no version has been recorded yet for the {@link SharedPreferenceHelper}.
         *
         * @param preferences will be migrated
         */
        void onCreate(SharedPreferenceHelper preferences);
        /**
         * Called when the {@link SharedPreferenceHelper} version is upgraded.
         *
         * @param preferences will be migrated
         * @param oldVersion version of the old SharedPreferenceHelper
         * @param newVersion version of the new SharedPreferenceHelper
         */
        void onUpgrade(SharedPreferenceHelper preferences, int oldVersion, int newVersion);
        /**
         * Called when the {@link SharedPreferenceHelper} version is downgraded.
         *
         * @param preferences will be migrated
         * @param oldVersion version of the old SharedPreferenceHelper
         * @param newVersion version of the new SharedPreferenceHelper
         */
        void onDowngrade(SharedPreferenceHelper preferences, int oldVersion, int newVersion);
    }

    /**
     * Keeps data on first creation and on upgrade. On downgrade it erases every entry of the file.
     */
    public static class ClearingVersionListener implements VersionChangeListener {

        @Override
        public void onCreate(SharedPreferenceHelper preferences) {

        }

        @Override
        public void onUpgrade(SharedPreferenceHelper preferences, int oldVersion, int newVersion) {

        }

        @Override
        public void onDowngrade(SharedPreferenceHelper preferences, int oldVersion, int newVersion) {
            SharedPreferences.Editor editor = preferences.edit();
            // clear() and apply() take effect in memory at once, but the disk write is
            // asynchronous.
            editor.clear();
            editor.apply();
        }
    }

    /**
     * Built on the first create call and shared by every later call, whatever name is passed.
     */
    private static VersionStore versionStore;

    /**
     * <p>
     * Get a SharedPreferenceHelper by a name and version.
     * </p>
     * @param context  context
     * @param name     preference file name.
     * @param version  more than zero.
     * @return SharedPreferenceHelper
     */
    public static SharedPreferenceHelper create(Context context, String name, int version) {
        return createWithListener(context, name, version, null);
    }

    public static SharedPreferenceHelper createWithListener(Context context, String name, int version, VersionChangeListener listener) {
        // Zero is reserved: VersionStore returns 0 for a name with no recorded version, and that
        // is read as "never created".
        if (version <= 0) {
            throw new IllegalArgumentException("sp version cannot less than 1");
        }

        long start = System.currentTimeMillis();
        // Each call builds a new helper, so key listeners registered on one helper are not seen by
        // another for the same name.
        SharedPreferenceImpl preferences = new SharedPreferenceImpl(context, name);
        if (versionStore == null) {
            versionStore = new VersionStore(context);
        }

        if (listener != null) {
            // 获取本地版本
            int localVersion = versionStore.getVersion(name);
            // Example: stored 0 gives onCreate; stored 1 with 3 requested gives onUpgrade(1, 3);
            // stored 3 with 2 requested gives onDowngrade(3, 2); equal versions call nothing.
            if (localVersion <= 0) {
                listener.onCreate(preferences);
            } else if (localVersion < version) {
                listener.onUpgrade(preferences, localVersion, version);
            } else if (localVersion > version) {
                listener.onDowngrade(preferences, localVersion, version);
            }
        }
        // The version is recorded even without a listener, so a later call with a listener at the
        // same version runs no callback. If a callback throws, this line is skipped and the old
        // version stays stored.
        versionStore.setVersion(name, version);
        LogUtils2.debug("SPFactory", name + " init finish, using time: " + (System.currentTimeMillis() - start));
        return preferences;
    }

}

/*
 * Reads and writes per-video playback values in the SharedPreferences file
 * SharedPreferenceVideoInfo, plus a few values in the player module's store and in the app's
 * default PreferenceStore. Progress for each key is stored as one string: two numbers, previous
 * then current, joined by a fixed delimiter. saveProgress moves the old current value into the
 * previous slot, and getLastProgress returns the second number.
 */
package com.vivo.video.player.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.preference.PreferenceStore;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.player.config.PlayerSpConfig;

public class VideoSharedPreferencesUtil {
    public @interface PlayLoopState {
    }
    /**
     * Created on first use, without locking.
     */
    private static SharedPreferences sharedPreferences;

    public static SharedPreferences getPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = GlobalContext.getContext().getSharedPreferences("SharedPreferenceVideoInfo", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }


    public static int getLastProgress(int key) {
        // A key of -1 is never read or written.
        if (key == -1) {
            return -1;
        }
        String defaultValue = Integer.toString(-1);
        final String DELIMITER = "=last_progress+current_progress=";
        // A missing entry defaults to -1, delimiter, -1, so the result is -1. A stored 1200,
        // delimiter, 5400 gives 5400. A non-numeric tail makes Integer.valueOf throw
        // NumberFormatException.
        String string = getPreferences().getString("ConfigVideoProgress_" + key, "-1" + DELIMITER + defaultValue);
        int result = -1;
        if(string.contains(DELIMITER)) {
            String value = string.substring(string.lastIndexOf(DELIMITER) + DELIMITER.length());
            result = Integer.valueOf(value);
        }
        return result;
    }

    public static void saveProgress(int key, int progress) {
        if (key == -1) {
            return;
        }
        final String DELIMITER = "=last_progress+current_progress=";
        String value = getPreferences().getString("ConfigVideoProgress_" + key, "-1" + DELIMITER + Integer.toString(-1));
        String lastProgress = Integer.toString(-1);

        if(value.contains(DELIMITER)) {
            lastProgress = value.substring(value.lastIndexOf(DELIMITER) + DELIMITER.length());
        }
        // For example, a stored 1200, delimiter, 5400 with progress 6000 becomes 5400, delimiter,
        // 6000. apply() writes asynchronously.
        getPreferences().edit().putString("ConfigVideoProgress_" + key, lastProgress + DELIMITER + progress).apply();
    }

    public static int getStoredInt(int videoId) {
        String key = String.valueOf(videoId);
        PlayerSpConfig playerSpConfig = PlayerSpConfig.getInstance();
        PreferenceStore preference = playerSpConfig.getDefaultStore();
        // Reads from the player module store, media_player_default_sp, under the id's decimal
        // string; the value defaults to "-1" and is converted with IdUtils.toInt.
        String loopLoadVideoId = preference.getString(key, String.valueOf(-1));
        return IdUtils.toInt(loopLoadVideoId);
    }

    public static int getRecentVideoId() {
        return getPreferences().getInt("ConfigVideoRecentId", -1);
    }

    /**
     * 获得本地播放循环状态
     */
    public static int getLocalLoopState(){
        PreferenceStore preference = PreferenceManager.getInstance().getDefaultStore();
        // Read from the app-wide default store, not the player module's store, and defaults to 1
        // when nothing was saved.
        return preference.getInt("localLoopStateKey", 1);
    }

    public static int getRecentFolderVideoId() {
        return getPreferences().getInt("ConfigFolderVideoRecentId", -1);
    }

}

package com.vivo.video.baselibrary.user;

import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.preference.PreferenceStore;

/**
 * Data kept per signed-in user (drafts, read states...), one preference file per data type and
 * user. Switching the user changes which files are used; clearing empties one type.
 */
public class UserDataStore {

    private static final String GUEST = "guest";

    private static volatile String sUser = GUEST;

    public static void switchUser(String openId) {
        sUser = openId == null || openId.isEmpty() ? GUEST : openId;
    }

    /** Back to the signed-out user. */
    public static void reset() {
        sUser = GUEST;
    }

    public static String getUser() {
        return sUser;
    }

    /** The current user's store of the data type. */
    public static PreferenceStore get(int type) {
        return PreferenceManager.getInstance().obtainPreference("user_data_" + type + "_" + sUser);
    }

    public static void clear(int type) {
        get(type).clear();
    }
}

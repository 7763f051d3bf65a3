/*
 * Records a version per preference file in its own file, under the key name plus "_sp_version".
 * getVersion returns 0 when no version has been stored.
 */
package com.vivo.android.base.sharedpreference;

import android.content.Context;

class VersionStore {
    private SharedPreferenceHelper prefs;

    VersionStore(Context context) {
        prefs = new SharedPreferenceImpl(context, "sp_version_pref");
    }

    public int getVersion(String name) {
        return prefs.getInt(name+"_sp_version", 0);
    }

    public void setVersion(String name, int version) {
        prefs.putInt2(name + "_sp_version", version);
    }
}

/*
 * Builds a new single-entry Bundle holding one String or long value under the given key.
 */
package com.vivo.content.base.utils;

import android.os.Bundle;

public class BundleUtils {
    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
    public static Bundle createBundle(String key, long value) {
        Bundle bundle = new Bundle();
        bundle.putLong(key, value);
        return bundle;
    }

}

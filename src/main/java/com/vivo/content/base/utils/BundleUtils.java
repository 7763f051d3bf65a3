package com.vivo.content.base.utils;

import android.os.Bundle;

/**
 * Each call returns a new Bundle holding exactly one entry under the given key.
 */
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

    /** Same as createBundle. */
    public static Bundle create(String key, String value) {
        return createBundle(key, value);
    }

    public static Bundle create(String key, long value) {
        return createBundle(key, value);
    }
}

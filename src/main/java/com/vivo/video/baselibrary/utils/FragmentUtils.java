package com.vivo.video.baselibrary.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * The fragment on top of a manager's stack.
 */
public class FragmentUtils {

    public static Fragment findTopFragment(FragmentManager manager) {
        return AnimationUtils2.getTopFragment(manager);
    }
}

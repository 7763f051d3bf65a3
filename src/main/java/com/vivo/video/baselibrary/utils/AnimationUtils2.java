package com.vivo.video.baselibrary.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.vivo.video.baselibrary.toast.ToastHelper;

import java.util.List;

/**
 * Fragment stack helpers of the detail pages, and the switch for page animations.
 */
public class AnimationUtils2 {

    public static void setAnimationEnabled(boolean enabled) {
        ToastHelper.setAnimationEnabled(enabled);
    }

    public static boolean isAnimationEnabled() {
        return ToastHelper.getAnimationEnabled();
    }

    /** The last added fragment of the manager, or null. */
    public static Fragment getTopFragment(FragmentManager manager) {
        if (manager == null) {
            return null;
        }
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** The topmost fragment that is added and visible, or null. */
    public static Fragment getVisibleFragment(FragmentManager manager) {
        if (manager == null) {
            return null;
        }
        List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    public static void popBackStack(FragmentManager manager) {
        if (manager != null && manager.getBackStackEntryCount() > 0 && !manager.isStateSaved()) {
            manager.popBackStack();
        }
    }
}

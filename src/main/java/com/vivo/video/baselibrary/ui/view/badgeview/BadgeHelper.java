package com.vivo.video.baselibrary.ui.view.badgeview;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes the view that holds a badge for the number it shows: wider for two or more digits.
 */
public class BadgeHelper {

    static final int ONE_DIGIT_DP = 16;
    static final int MORE_DIGITS_DP = 24;

    public static void updateBadgeLayout(long count, View badgeLayout) {
        if (badgeLayout == null) {
            return;
        }
        ViewGroup.LayoutParams lp = badgeLayout.getLayoutParams();
        if (lp == null) {
            return;
        }
        float density = badgeLayout.getResources().getDisplayMetrics().density;
        lp.width = (int) ((count > 9 ? MORE_DIGITS_DP : ONE_DIGIT_DP) * density);
        badgeLayout.setLayoutParams(lp);
    }
}

/*
 * Static hooks the model calls on ad exposure and for block checks; as written they have no
 * effect, and isItemBlocked returns false.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.model;

public abstract class PortraitVideoDetailActions {
    public static void onApprovalChanged(PortraitVideoDetailApi model, boolean approve) {
    }

    public static void onAdShown(PortraitVideoDetailApi model, int position) {
    }

    public static boolean isItemBlocked(PortraitVideoDetailApi model, String id) {
        return false;
    }
}

/*
 * Static hook for refresh status that takes a callback, a refresh type and a channel id.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.model;

public abstract class PortraitVideoDetailViewHelper {

    public static void onRefreshStatus(PortraitVideoDetailCallback callback, int type, String channelId) {
    }
}

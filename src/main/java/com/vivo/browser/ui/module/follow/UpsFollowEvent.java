/*
 * Enumerates event actions: show the follow channel, or its red point.
 */
package com.vivo.browser.ui.module.follow;

public class UpsFollowEvent {

    public enum Action {
        SHOW_FOLLOW_CHANNEL,
        SHOW_FOLLOW_CHANNEL_REDPOINT,
    }
}

/*
 * Two empty nested classes that carry no data, so only their types tell them apart.
 */
package com.vivo.browser.feeds.ui.livepush;

public class LivePushTypes {
    public static class LivePushShowEvent {
    }

    public static class LivePushDismissEvent {
    }
}

/*
 * Carries the throttled click listener that handled a follow tap as an EventPayload, which
 * LiveInterestView passes to the online dispatcher.
 */
package com.vivo.video.online.interest.widget;

import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.online.dispatch.EventPayload;

/**
 * This is a callback of event dispatcher.
 */
final class InterestActionCallback implements EventPayload {
    private final ThrottledClickListener owner;

    InterestActionCallback(ThrottledClickListener owner) {
        this.owner = owner;
    }
}

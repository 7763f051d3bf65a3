/*
 * Neither constructor stores anything, so the boolean passed in is not kept and all instances are
 * alike.
 */
package com.vivo.browser.feeds.ui.viewholder.event;

public class AutoPlayStateEvent {
    public AutoPlayStateEvent() {
    }

    public AutoPlayStateEvent(boolean arg0) {
    }
}

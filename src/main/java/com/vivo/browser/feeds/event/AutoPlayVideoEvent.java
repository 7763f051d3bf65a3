/*
 * An event type built with or without a video item; neither constructor stores it.
 */
package com.vivo.browser.feeds.event;

public class AutoPlayVideoEvent {
    public AutoPlayVideoEvent() {
    }

    public AutoPlayVideoEvent(com.vivo.browser.feeds.article.model.ImmersiveVideoItem videoItem) {
    }
}

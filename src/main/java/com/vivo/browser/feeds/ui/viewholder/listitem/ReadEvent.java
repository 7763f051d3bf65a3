/*
 * Event posted when a hot-news row opens an article, carrying a read flag.
 */
package com.vivo.browser.feeds.ui.viewholder.listitem;

public class ReadEvent {
    public boolean isRead = false;

    public ReadEvent(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isReading;
}

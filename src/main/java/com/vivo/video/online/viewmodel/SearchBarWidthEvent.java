/*
 * Carries a search bar width; the no-argument constructor leaves searchBarWidth at 0.
 */
package com.vivo.video.online.viewmodel;

public class SearchBarWidthEvent {
    public int searchBarWidth;

    public SearchBarWidthEvent() {
    }

    public SearchBarWidthEvent(int searchBarWidth) {
        this.searchBarWidth = searchBarWidth;
    }

    public int width;
}

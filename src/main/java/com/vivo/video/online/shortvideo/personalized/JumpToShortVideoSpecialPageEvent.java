/*
 * Event carrying arg0 and tabId; tabId is set by neither constructor and has no setter, so from
 * this code it stays null.
 */
package com.vivo.video.online.shortvideo.personalized;

public class JumpToShortVideoSpecialPageEvent {
    public int arg0;

    public JumpToShortVideoSpecialPageEvent() {
    }

    public JumpToShortVideoSpecialPageEvent(int arg0) {
        this.arg0 = arg0;
    }

    private String tabId;

    public String getTabId() {
        return tabId;
    }
}

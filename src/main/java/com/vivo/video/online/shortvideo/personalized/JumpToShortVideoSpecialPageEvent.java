package com.vivo.video.online.shortvideo.personalized;

public class JumpToShortVideoSpecialPageEvent {
    private String tabId;

    public String getTabId() {
        return tabId;
    }
}

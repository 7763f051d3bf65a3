package com.vivo.browser.feeds.article.ad;

/**
 * AdBase keeps it transient, so Gson never fills it.
 */
public class AdExtraInfo {
    private int type;
    private boolean valid;

    public int getType() {
        return type;
    }

    public boolean isValid() {
        return valid;
    }
}

package com.vivo.browser.feeds.article.ad;

/**
 * This has no fields. AdBase keeps it transient, so Gson never fills it.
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

/*
 * Holds the data for one web header card: a sub data version, a sub tag, a card page URL and a
 * landing page URL, added to the status that DataVersionBaseData keeps. Only the two URLs have
 * getters, so the version and tag are read back here only through toString.
 */
package com.vivo.browser.feeds.ui.header.webdata;

import android.support.annotation.NonNull;

import com.vivo.browser.feeds.article.DataVersionBaseData;

public class HeaderCardData extends DataVersionBaseData {
    private String subDataVersion;
    private String subTag;
    private String cardPageUrl;
    private String landingPageUrl;

    public void setSubDataVersion(String subDataVersion) {
        this.subDataVersion = subDataVersion;
    }

    public void setSubTag(String subTag) {
        this.subTag = subTag;
    }

    public void setCardPageUrl(String cardPageUrl) {
        this.cardPageUrl = cardPageUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public String getCardPageUrl() {
        return cardPageUrl;
    }

    public String getLandingPageUrl() {
        return landingPageUrl;
    }

    @NonNull
    @Override
    public String toString() {
        // The labels carry an m prefix that the fields lack, so the text reads mSubTag for the
        // field subTag; getStatus comes from the base class.
        return "dataStatus:" + getStatus() + " mSubDataVersion: "
                + subDataVersion + " mSubTag: " + subTag
                + " mCardPageUrl: " + cardPageUrl
                + " mLandingPageUrl: " + landingPageUrl;
    }
}

package com.vivo.video.online.search.model;

import android.support.annotation.Keep;

/**
 * A searched word, stored per search type in table "ONLINE_SEARCH_HISTORY_BEAN" (see
 * {@link OnlineSearchHistoryBeanDao}). jumpType 1 opens h5Url and 2 deepLinkUrl instead of a
 * search.
 */
@Keep
public class OnlineSearchHistoryBean {
    public Long id;
    public String history;
    public int type;
    public long time;
    public int jumpType;
    public String h5Url;
    public String deepLinkUrl;

    public OnlineSearchHistoryBean() {
    }

    public Long getId() {
        return id;
    }

    public String getHistory() {
        return history;
    }

    public int getType() {
        return type;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public void setDeepLinkUrl(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }
}

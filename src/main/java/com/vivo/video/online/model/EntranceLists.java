/*
 * Wraps a list of entrance entries. The nested bean is static, so it can be created without an
 * outer instance. All of its fields are private and exposed only through getters.
 */
package com.vivo.video.online.model;

import java.util.List;

public class EntranceLists {
    private List<EntranceListBean> entranceList;

    public List<EntranceListBean> getEntranceList() {
        return entranceList;
    }

    public static class EntranceListBean {
    private int contentType;

    public int getContentType() {
        return contentType;
    }
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }
    private String deepLinkUrl;

    public String getDeepLinkUrl() {
        return deepLinkUrl;
    }
    private String h5Url;

    public String getH5Url() {
        return h5Url;
    }
    private String title;

    public String getTitle() {
        return title;
    }
}
}

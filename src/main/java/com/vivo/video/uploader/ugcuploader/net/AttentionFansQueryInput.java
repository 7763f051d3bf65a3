/*
 * Request for one page of a user's followers or fans. A caller sets queryType, uploaderId and
 * source once, then raises pageNo for each further page.
 */
package com.vivo.video.uploader.ugcuploader.net;

import android.support.annotation.Keep;

/** Pages through a user's followers or fans. */
@Keep
public class AttentionFansQueryInput {
    /**
     * The shown code does not say which values select followers and which select fans.
     */
    public int queryType;
    public String uploaderId;
    public String source;
    public int pageNo;
    public int pageSize;

    public void setQueryType(int queryType) {
        this.queryType = queryType;
    }

    public void setUploaderId(String uploaderId) {
        this.uploaderId = uploaderId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public AttentionFansQueryInput() {
        // Each page asks for 20 users, and there is no setter to change this.
        pageSize = 20;
    }

}

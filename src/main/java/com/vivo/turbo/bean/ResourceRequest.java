/*
 * Carries the parameters of a resource request and checks whether the fields its type needs are
 * filled in.
 */
package com.vivo.turbo.bean;

import android.text.TextUtils;

/**
 * 资源请求参数
 */
public class ResourceRequest {

    public int type = 0;
    public String url = "";
    public String referer = "";
    public String content = "";
    public String title = "";
    public String token = "";

    public ResourceRequest(final int type, final String url, final String referer, final String token,
                           final String title, final String content) {
        this.type = type;
        this.url = url;
        this.referer = referer;
        this.token = token;

        this.title = title;
        this.content = content;
    }

    /**
     * Type 2 needs url, referer, token and title to be non-empty, and type 4 needs content and
     * title; any other type passes. For example, type 4 with title "a" and empty content is
     * invalid.
     */
    public boolean isValid() {
        if (type == 2) {
            return !TextUtils.isEmpty(url) && !TextUtils.isEmpty(referer) && !TextUtils.isEmpty(token)
                    && !TextUtils.isEmpty(title);
        }

        if (type == 4) {
            return !TextUtils.isEmpty(content) && !TextUtils.isEmpty(title);
        }
        return true;
    }

}

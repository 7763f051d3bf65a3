/* Stand-in for the upgrade library's request URL: the base URL with the parameters as an encoded query. */
package com.vivo.upgradelibrary.request;

import android.net.Uri;

import java.util.Map;

public class UrlBuilder {

    private final String url;
    private final Map<?, ?> params;

    public UrlBuilder(String url, Map<?, ?> params) {
        this.url = url;
        this.params = params;
    }

    public String build() {
        Uri.Builder builder = Uri.parse(url == null ? "" : url).buildUpon();
        if (params != null) {
            for (Map.Entry<?, ?> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.appendQueryParameter(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
        }
        return builder.build().toString();
    }
}

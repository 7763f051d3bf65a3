package com.vivo.browser.ui.module.smallvideo;

import android.net.Uri;

public class SmallVideoUrlUtils {
    /**
     * Appends small_video_topic=1 unless add is false or the parameter already exists; any parse
     * failure returns url unchanged.
     */
    public static String addSmallVideoTopic(String url, boolean add) {
        if (!add) {
            return url;
        }

        try {
            Uri uri = Uri.parse(url);
            String isTopic = uri.getQueryParameter("small_video_topic");

            if (null != isTopic) {
                return url;
            }

            Uri.Builder builder = uri.buildUpon();
            builder.appendQueryParameter("small_video_topic", "1");
            uri = builder.build();
            return uri.toString();
        } catch (Exception e) {
            return url;
        }
    }

    /** Same as addSmallVideoTopic, under the name the feed parser uses for landscape videos. */
    public static String appendLandscapeParam(String url, boolean add) {
        return addSmallVideoTopic(url, add);
    }

    /** The URL of a small-video topic page (see addSmallVideoTopic). */
    public static String buildUrl(String url, boolean topic) {
        return addSmallVideoTopic(url, topic);
    }
}

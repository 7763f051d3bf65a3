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

    public static Object appendLandscapeParam(java.lang.String arg0, boolean arg1) {
        return null;
    }

    public static void buildUrl(java.lang.String arg0, boolean arg1) {
    }
}

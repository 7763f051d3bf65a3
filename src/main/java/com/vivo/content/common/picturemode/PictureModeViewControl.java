package com.vivo.content.common.picturemode;

public class PictureModeViewControl {
    /** Where the picture mode was attached from (an int code: 1 web page, 2 news detail). */
    @java.lang.annotation.Retention(java.lang.annotation.RetentionPolicy.SOURCE)
    public @interface AttachType {
    }

    public static final int ATTACH_WEB_PAGE = 1;
    public static final int ATTACH_NEWS_DETAIL = 2;

    /** Logs a picture-mode event to the debug log (tag, message). */
    public void logEvent(String tag, String message) {
        com.vivo.android.base.log.LogUtils2.debug(tag, message);
    }
}

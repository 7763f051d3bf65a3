/*
 * Reports why playback of a local video was interrupted. A caller passes one of the type codes
 * below, its Context and the Uri. The event is then built and handed to ReportFacade on a pooled
 * background thread.
 */
package com.vivo.video.sdk.report.inhouse.single;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.sdk.report.ReportFacade;

public class LocalPlayProcessReportManager {
    /**
     * 本地视频播放失败
     */
    public static final int LOCAL_PLAY_TYPE_URI_EMPTY = 1; //Uri 为空
    public static final int LOCAL_PLAY_TYPE_PARSE_ERROR = 2; //解析 Uri 失败
    public static final int LOCAL_PLAY_TYPE_INVALID_ID = 3; //非法id
    public static final int LOCAL_PLAY_TYPE_NOT_IN_MEDIA = 4; //视频不在 MediaStore
    public static final int LOCAL_PLAY_TYPE_CONTAINER_EMPTY = 5; //播放列表为空
    public static final int LOCAL_PLAY_TYPE_FINAL_CHECK_URL_FAIL = 6; //最后校验路径为空
    public static final int LOCAL_PLAY_TYPE_PATH_INVALID = 7;

    public static void reportPlayInterruptedEvent(int type, Context context, Uri uri) {
        // Only an Activity context is reported, because the calling package is read from the
        // Activity. Any other context returns without sending anything.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        // The caller returns at once, and the lambda captures activity, uri and type for the pool
        // thread.
        ThreadPools.getThreadPoolExecutor().execute(() -> {
            try {
                String callingPackge = ActivityUtils.getCallingPackage(activity);
                // A null uri is sent as an empty string. Any exception is logged here, so it never
                // leaves the pool thread.
                ReportFacade.onSingleDelayEvent("00072|051",
                        new ReportLocalInterruptedBean(callingPackge, (uri == null ? "" : uri.toString()), type));
            } catch (Exception e) {
                Logger.logException(e);
            }
        });
    }
}

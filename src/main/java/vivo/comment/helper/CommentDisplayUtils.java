/*
 * Decides whether the nickname-and-icon guide may appear. It never does in landscape or
 * multi-window mode; otherwise both the caller's flag and DateUtils' first-time-today check for
 * that guide key must hold.
 */
package vivo.comment.helper;

import android.content.Context;

import com.vivo.video.baselibrary.BaseConstant;
import com.vivo.video.baselibrary.utils.DateUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;


public class CommentDisplayUtils {
    public static boolean shouldShow(boolean isShowGuide, Context context) {
        if (ScreenUtils.isLandscape(context)) {
            return false;
        }

        if (ScreenUtils.isInMultiWindow(context)) {
            return false;
        }
        boolean isFirstToday = DateUtils.isFirstTimeToday(BaseConstant.guideSetNicknameAndIcon);
        return isFirstToday && isShowGuide;
    }
}

/*
 * Adapts the ProtraitVideoActions interface by forwarding each call to a local helper: opening
 * comments and the comment-enabled query go to PortraitVideoCommentFragment, uploader pages go
 * through a new FollowActionHandler given a null first argument, and reports go to
 * ReportExposureHelper. It holds no state of its own.
 */
package com.vivo.news.portraitvideo;

import android.app.Activity;
import android.content.Context;

import com.vivo.browser.comment.protraitvideo.ProtraitCommentBean;
import com.vivo.browser.feeds.hotnews.protraitvideo.ProtraitVideoActions;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.news.follow.FollowActionHandler;
import com.vivo.news.hotspot.report.ReportExposureHelper;

public class PortraitVideoHostAdapter implements ProtraitVideoActions {
    @Override
    public void openComment(Activity activity, ProtraitCommentBean commentBean, int containerId) {
        PortraitVideoCommentFragment.show(activity, commentBean, containerId);
    }

    @Override
    public boolean isCommentEnabled(Activity activity) {
        return PortraitVideoCommentFragment.dismiss(activity);
    }

    @Override
    public void openUpPage(Context context, UpInfo upInfo, int src) {
        final FollowActionHandler handler = new FollowActionHandler();
        handler.onUpInfoAction(null, context, upInfo, src);
    }

    @Override
    public void reportAction(String key, String exposure) {
        ReportExposureHelper.reportHotListExposure(key, exposure);
    }
}

/*
 * Declares the operations a portrait video screen hands off to its host: reporting an action,
 * opening an uploader page, opening comments, and checking whether comments are enabled.
 */
package com.vivo.browser.feeds.hotnews.protraitvideo;

import android.app.Activity;
import android.content.Context;

import com.vivo.browser.comment.protraitvideo.ProtraitCommentBean;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;

public interface ProtraitVideoActions {

    void reportAction(String code, String json);

    /**
     * src takes values of UpsReportUtils.UpPageSrc.
     */
    void openUpPage(Context context, UpInfo upInfo, @UpsReportUtils.UpPageSrc int src);

    void openComment(Activity activity, ProtraitCommentBean commentBean, int appCode);

    boolean isCommentEnabled(Activity activity);
}

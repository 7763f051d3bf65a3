/*
 * Serves as the comment module's report target. doInit installs this instance in the
 * ReportDispatcher singleton, and each later report callback forwards its arguments unchanged to a
 * static AccusationManager method. The dispatcher can reach these callbacks only after doInit has
 * run.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.online.accusation.AccusationManager;
import vivo.comment.report.ReportCallback;
import vivo.comment.report.ReportDispatcher;

public class CommentInitTask extends InitTask implements ReportCallback {
    @Override
    public void doInit(Context context) {
        ReportDispatcher.getInstance().setTarget(this);
    }

    /**
     * Passes every argument, in the same order, to AccusationManager.reportComment.
     */
    @Override
    public void reportFlagged(Context context, int videoId, String title, String videoCoverUrl,
                              int videoOrientation, int videoSubType, String videoUrl,
                              long playedTime, String commentId, String replyId, boolean isReply) {
        AccusationManager.reportComment(context, videoId, title, videoCoverUrl, videoOrientation,
                videoSubType, videoUrl, playedTime, commentId, replyId, isReply);
    }

    /**
     * Unlike reportFlagged, commentId is a long here, and a tab position and a report URL take the
     * place of played time and the reply flag. All of the arguments go to
     * AccusationManager.reportReply.
     */
    @Override
    public void reportCounted(Context context, int videoId, String title, String videoCoverUrl, int videoOrientation,
                              int videoSubType, String videoUrl, int tabPosition, long commentId, String replyId, String reportUrl) {
        AccusationManager.reportReply(context, videoId, title, videoCoverUrl, videoOrientation, videoSubType,
                videoUrl, tabPosition, commentId, replyId, reportUrl);
    }
}

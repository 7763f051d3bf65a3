/*
 * Becomes ShareManager's share callback in doInit. Each sendShare call passes its arguments to
 * AccusationManager.reportVideo, and the task keeps no state.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.online.accusation.AccusationManager;
import com.vivo.video.share.ShareManager;
import com.vivo.video.share.ShareSender;

public class ShareInitTask extends InitTask implements ShareSender {
    @Override
    public void doInit(Context context) {
        ShareManager.getInstance().setShareCallback(this);
    }

    /**
     * All seventeen arguments go through in order and unchanged; nothing is checked here.
     */
    @Override
    public void sendShare(Context context, int shareResource, long videoId, String title,
                          int videoOrientation, int videoSubType, String videoUrl,
                          boolean isAuth, boolean isNeedOpen, String coverUrl, String shareId,
                          String contentId, String sourceId, int shareType, String context4Report, 
                          String shortContent, int longUpType) {
        AccusationManager.reportVideo(context, shareResource, videoId, title, videoOrientation, videoSubType,
                videoUrl, isAuth, isNeedOpen, coverUrl, shareId, contentId, sourceId,
                shareType, context4Report, shortContent, longUpType);
    }
}

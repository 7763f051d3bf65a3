/*
 * Reports a short-video play start: when the base ReportHandler calls initVideoId, it sends a
 * delayed trace event through ReportFacade carrying the player bean's video id.
 */
package com.vivo.video.online.shortvideo.player;

import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.player.ReportPlayerStartBean;

public class ShortVideoPlayStartReporter extends ReportHandler {
    public ShortVideoPlayStartReporter(PlayerBean playerBean) {
        super(playerBean);
    }

    @Override
    public void initVideoId() {
        ReportFacade.onTraceDelayEvent("000|002|05|051",
                new ReportPlayerStartBean(1, playerBean.videoId, 2));
    }
}

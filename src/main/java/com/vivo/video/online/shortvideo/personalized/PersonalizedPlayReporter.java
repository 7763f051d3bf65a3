/*
 * ReportHandler for personalized topic playback. After the base report, each reportEvent call
 * sends one extra event, with the same id and fields, to both the in-house trace reporter and the
 * APM wrapper. The fields are source, channel, the video id taken from the PlayerBean at
 * construction, the item position, and start, end and duration as strings.
 */
package com.vivo.video.online.shortvideo.personalized;

import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.apm.ApmReportWrapper;
import com.vivo.video.sdk.report.inhouse.topic.PersonalizedReportBean;

/**
 * 个性化专题播放上报
 */
public class PersonalizedPlayReporter extends ReportHandler {

    private String source;
    private String channel;
    private String videoId2;
    private int position;

    public PersonalizedPlayReporter(PlayerBean playerBean, int position, String source, String channel) {
        super(playerBean);
        this.source = source;
        this.channel = channel;
        // The video id is read once here; a later reassignment of playerBean.videoId is not seen
        // by these reports.
        this.videoId2 = playerBean.videoId;
        this.position = position;
    }

    @Override
    public void reportEvent(int start, int end, int duration) {
        super.reportEvent(start, end, duration);
        ReportFacade.onTraceDelayEvent("130|002|05|051",
                new PersonalizedReportBean(source, channel, videoId2, String.valueOf(position),
                        String.valueOf(start), String.valueOf(end), String.valueOf(duration), true));
        ApmReportWrapper.report("130|002|05|051",
                new PersonalizedReportBean(source, channel, videoId2, String.valueOf(position),
                        String.valueOf(start), String.valueOf(end), String.valueOf(duration), true));
    }
}

/*
 * Player report handler for immersive playback. It keeps the video and channel values given at
 * construction and turns player callbacks into trace and APM reports. feedsType picks the scheme:
 * 6 reports channel id, position and name under one event id, and any other value reports the
 * feeds type and a mapped video type under another. onStart sends a start event built from the
 * video id captured at construction.
 */
package com.vivo.video.online.shortvideo.immersive;

import com.vivo.video.online.shortvideo.ShortVideoCodeMapper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.player.ReportHandler;
import com.vivo.video.player.progress.PlayerProgressReportBean;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.apm.ApmReportWrapper;
import com.vivo.video.sdk.report.inhouse.immersivevideo.ImmersiveReportBean;

public class ImmersivePlayerReporter extends ReportHandler {

    private OnlineVideo video;

    private int index;

    private ImmersiveReportBean reportBean;

    private String channelId;

    private int channelPosition;

    private String channelName;

    private int feedsType;

    public ImmersivePlayerReporter(PlayerBean playerBean, OnlineVideo video, int index, int feedsType,
                                   String channelId, int channelPosition, String channelName) {
        super(playerBean);
        this.video = video;
        this.index = index;
        // video must be non-null here, since getVideoId is called on it during construction.
        reportBean = new ImmersiveReportBean(this.video.getVideoId());
        this.feedsType = feedsType;
        this.channelId = channelId;
        this.channelPosition = channelPosition;
        this.channelName = channelName;
    }

    @Override
    public void onStart() {
        ReportFacade.onTraceDelayEvent("119|010|01|051", reportBean);
    }

    @Override
    public void reportEvent(int videoId, int contentId, int type) {
        // The base handling runs first, then the immersive reports are added.
        super.reportEvent(videoId, contentId, type);
        if (video == null) {
            return;
        }
        // For types other than 6, the same kind of bean goes out twice, through the APM wrapper
        // and as a delayed trace event. Type 6 sends only the trace event with channel data.
        if (feedsType != 6) {
            ApmReportWrapper.report("119|005|05|051", new ImmersiveReportBean(video.getVideoId(),
                    videoId, contentId, type, feedsType, ShortVideoCodeMapper.mapType(video.type)));
            ReportFacade.onTraceDelayEvent("119|005|05|051", new ImmersiveReportBean(video.getVideoId(),
                    videoId, contentId, type, feedsType, ShortVideoCodeMapper.mapType(video.type)));
        } else {
            ReportFacade.onTraceDelayEvent("154|002|05|051", new ImmersiveReportBean(channelId,
                    channelPosition, channelName, video.getVideoId(), video.getPosition(), videoId, contentId, type, video.getVideoType()));
        }
    }

    @Override
    protected PlayerProgressReportBean buildProgressBean(int videoId, int contentId, int type) {
        if (video == null) {
            return null;
        }
        if (feedsType == 6) {
            ImmersiveReportBean immersiveReportBean = new ImmersiveReportBean(channelId, channelPosition, channelName,
                    video.getVideoId(), video.getPosition(), videoId, contentId, type, video.getVideoType());
            return new PlayerProgressReportBean("154|002|05|051", immersiveReportBean);
        }
        ImmersiveReportBean immersiveReportBean = new ImmersiveReportBean(video.getVideoId(),
                videoId, contentId, type, feedsType, ShortVideoCodeMapper.mapType(video.type));
        return new PlayerProgressReportBean("119|005|05|051", immersiveReportBean);
    }

    @Override
    protected String getReportKey() {
        if (video == null) {
            return null;
        }
        return video.getVideoId();
    }
}

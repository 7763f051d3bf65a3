package com.vivo.video.player.progress;

/**
 * A play-progress report kept until it is sent: its event id and the bean whose fields are the
 * report's parameters.
 */
public class PlayerProgressReportBean {
    public String eventId;
    public Object reportBean;

    public PlayerProgressReportBean(String eventId, Object reportBean) {
        this.eventId = eventId;
        this.reportBean = reportBean;
    }
}

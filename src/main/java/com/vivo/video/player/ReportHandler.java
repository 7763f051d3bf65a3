/*
 * Base for per-video reporting hooks. Subclasses receive playback events through the empty
 * callbacks and supply getReportKey() and buildProgressBean() to feed PlayerProgressReporter.
 * reportProgress() stores a progress bean under the key and reportEvent() removes it; with the
 * defaults both return early, so the base class reports nothing.
 */
package com.vivo.video.player;

import android.support.annotation.CallSuper;

import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.player.progress.PlayerProgressReportBean;
import com.vivo.video.player.progress.PlayerProgressReporter;
import com.vivo.video.sdk.report.thirdparty.bean.PlayReportExtraBean;

/**
 * 播放上下文，供上层业务保存业务扩展数据
 */
public abstract class ReportHandler {

    protected String videoId;
    protected PlayerBean playerBean;
    protected PlayReportExtraBean extraBean;
    /**
     * Counts seek starts and seek ends; nothing here resets it.
     */
    protected int reportCount;

    public ReportHandler(PlayerBean playerBean) {
        this.playerBean = playerBean;
    }

    public PlayReportExtraBean getExtraBean() {
        return extraBean;
    }

    public void setExtraBean(PlayReportExtraBean extraBean) {
        this.extraBean = extraBean;
    }

    public void onSeekStart(int currentPosition, int percent, int duration) {
        reportCount++;
    }

    public void onSeekEnd(int currentPosition, int percent, int duration) {
        reportCount++;
    }

    /**
     * Subclasses that override this must call super so that the stored progress entry for the key
     * is removed.
     */
    @CallSuper
    public void reportEvent(int currentPosition, int percent, int duration) {
        String key = getReportKey();
        if (StringUtils.isEmpty(key)) {
            return;
        }
        PlayerProgressReporter.removeReport(key);
    }

    /**
     * Copies the id from the bean given to the constructor.
     */
    public void initVideoId() {
        videoId = playerBean.videoId;
    }

    protected void reportProgress(int currentPostion, int percent, int duration) {
        if (StringUtils.isEmpty(getReportKey())) {
            return;
        }

        PlayerProgressReportBean progressReportBean = buildProgressBean(currentPostion, percent,
                duration);
        // A null result from buildProgressBean() means nothing is queued.
        if (progressReportBean != null) {
            PlayerProgressReporter.addReport(getReportKey(), progressReportBean);
        }
    }

    /**
     * Returning null, as the default does, turns off progress reporting even when a key is
     * present.
     */
    protected PlayerProgressReportBean buildProgressBean(int currentPostion, int percent,
            int duration) {
        return null;
    }

    protected String getReportKey() {
        return null;
    }

    public void onStart() {
    }

    public void onPause() {
    }

    public void onStateChanged(int lastState) {
    }

    public void onNetworkChanged(boolean isWIFI) {
    }

    public void onBufferChanged(int bufferPercent) {
    }

    public void onPlayProgress(int currentPostion, int lastPosition, int bufferPercent,
            int duration, boolean isPlaying) {
    }

    public void onComplete() {
    }

    public void onError(int code, int currentPostion, int duration) {
    }

    public void onRelease() {
    }
}

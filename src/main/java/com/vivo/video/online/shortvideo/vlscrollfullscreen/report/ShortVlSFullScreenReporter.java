/*
 * Reporting contract for the full-screen short-video page, with one method per user action or page
 * event. Some methods carry a report bean with the event's details.
 * DefaultShortVlSFullScreenReporter sends each one through ReportFacade.
 */
package com.vivo.video.online.shortvideo.vlscrollfullscreen.report;

import com.vivo.video.sdk.report.inhouse.bean.ReportUploaderUserIconBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.VideoFullscreenClickBean;
import com.vivo.video.sdk.report.inhouse.uploader.InterestViewReportBean;

public interface ShortVlSFullScreenReporter {

    /**
     * 点击、沉浸式分享
     */
    public void reportFullscreenClick(VideoFullscreenClickBean bean);

    /**
     * 页面曝光
     */
    public void reportPageShow();

    /**
     * 页面退出
     */
    public void reportPageExit();

    /**
     * 上传者图标点击
     */
    public void reportUploaderIcon(ReportUploaderUserIconBean uploaderUserIconBean);

    /**
     * 关注、取消关注
     */
    public void reportInterestView(InterestViewReportBean bean);

    /**
     * 点击返回按钮
     */
    public void reportFullscreenBack(VideoFullscreenClickBean bean);

    /**
     * 页面滑动
     */
    public void reportPageSwipe();
}

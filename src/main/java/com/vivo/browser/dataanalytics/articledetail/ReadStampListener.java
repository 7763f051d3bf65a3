package com.vivo.browser.dataanalytics.articledetail;

/**
 * Receives duration reports: reportStart on enter or resume, reportEnd on background, exit or
 * video stop.
 */
interface ReadStampListener {

    /**
     * start report
     * @param stamp stamp
     */
    void reportStart(NewsDetailReadStamp stamp);

    /**
     * end report
     * @param stamp stamp
     */
    void reportEnd(NewsDetailReadStamp stamp);

}

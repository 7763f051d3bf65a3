/*
 * Counts buffering stalls, seeks and codec exceptions, and adds up stall and seek time in
 * milliseconds, all in one MediaLoadingInfo. Each start call adds one to its counter and records a
 * wall-clock start time. The matching end call adds the elapsed time, or takes the count back off
 * if no time passed, and then clears the start time. loadingInfo() hands out the shared record,
 * and resetMediaLoadingInfo() clears both start times and the record.
 */
package com.vivo.playersdk.control;

import com.vivo.playersdk.report.MediaLoadingInfo;

/**
 * @Description : 统计播放卡顿、拖动次数与时长的功能
 **/
public class MediaReportControl {
    private long mLoadStartTime;
    private long mSeekStartTime;
    private MediaLoadingInfo mLoadingInfo = new MediaLoadingInfo();

    public void markBufferingStart() {
        // 进入加载状态
        mLoadingInfo.setLoadingCount(mLoadingInfo.loadingCount() + 1);
        mLoadStartTime = System.currentTimeMillis();
    }

    public void markBufferingEnd() {
        // A start time of zero means no stall is open: none was marked, or it already ended or was
        // reset. An end call with nothing open is ignored.
        if (mLoadStartTime == 0) {
            return;
        }

        long duration = System.currentTimeMillis();
        // For example, a start of 1000 and a current time of 1250 give 250. A clock that has not
        // moved, or has gone backwards, gives 0.
        int dur = (duration > mLoadStartTime) ? (int) (duration - mLoadStartTime) : 0;
        if (dur == 0) {
            // A stall of zero length is not counted, so the increment from markBufferingStart is
            // taken back.
            mLoadingInfo.setLoadingCount(mLoadingInfo.loadingCount() - 1);
        } else {
            mLoadingInfo.setLoadingInterval(mLoadingInfo.loadingInterval() + dur);
        }
        // With the start cleared, a repeated end call does nothing until the next
        // markBufferingStart.
        mLoadStartTime =0;
    }

    public void markSeekTo() {
        mLoadingInfo.setSeekCount(mLoadingInfo.seekCount() + 1);
        mSeekStartTime = System.currentTimeMillis();
    }

    public void markSeekComplete() {
        // Pairs with markSeekTo and follows the same zero-start and zero-duration rules as
        // buffering.
        if (mSeekStartTime == 0) {
            return;
        }

        long duration = System.currentTimeMillis();
        int dur = (duration > mSeekStartTime) ? (int) (duration - mSeekStartTime) : 0;
        if (dur == 0) {
            mLoadingInfo.setSeekCount(mLoadingInfo.seekCount() - 1);
        } else {
            mLoadingInfo.setSeekInterval(mLoadingInfo.seekInterval() + dur);
        }
        mSeekStartTime =0;
    }

    public void markCodecException() {
        mLoadingInfo.setCodecExceptionCount(mLoadingInfo.codecExceptionCount() + 1);
    }

    public MediaLoadingInfo loadingInfo() {
        // Returns the live field and not a copy, so later marks and resets change what the caller
        // holds.
        return mLoadingInfo;
    }

    public void resetMediaLoadingInfo() {
        mLoadStartTime = 0;
        mSeekStartTime = 0;
        mLoadingInfo.resetMediaLoadingInfo();
    }

}

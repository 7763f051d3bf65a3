/*
 * Carries the source value, entry position and current video that
 * SmallVideoInnerStreamData.setCategory posts on the EventBus; the values are set only by the
 * constructor.
 */
package com.vivo.video.online.cache;

import com.vivo.video.online.storage.OnlineVideo;

public class SmallVideoUpdateEvent {
    private int mPos;
    private OnlineVideo mCurrentVideo;
    private int mFrom;

    /**
     * Arguments come in the order from, pos, video, which differs from the field order.
     */
    public SmallVideoUpdateEvent(final int from, final int pos, final OnlineVideo currentVideo) {
        mPos = pos;
        mCurrentVideo = currentVideo;
        mFrom = from;
    }

    public int getPos() {
        return mPos;
    }

    public OnlineVideo getCurrentVideo() {
        return mCurrentVideo;
    }

    public int getFrom() {
        return mFrom;
    }

    @Override
    public String toString() {
        return "SmallVideoUpdateEvent{" +
                "mPos=" + mPos +
                ", mCurrentVideo=" + mCurrentVideo +
                ", mFrom=" + mFrom +
                '}';
    }
}

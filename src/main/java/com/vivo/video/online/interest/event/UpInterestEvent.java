/*
 * Carries one follow-state change for an uploader: its id, the new followed flag, and whether the
 * operation succeeded. InterestView reads it from EventBus.
 */
package com.vivo.video.online.interest.event;

public class UpInterestEvent {

    public String mUpId;
    public boolean mInterested;
    /**
     * Stays -1 unless a caller assigns it, and toString leaves it out.
     */
    public int position = -1;
    public boolean mOpSuccess;

    public UpInterestEvent(String upId, boolean interested, boolean opSuccess) {
        this.mUpId = upId;
        mInterested = interested;
        this.mOpSuccess = opSuccess;
    }

    @Override
    public String toString() {
        return "UpInterestEvent{" +
                "mUpId='" + mUpId + '\'' +
                ", mInterested=" + mInterested +
                ", mOpSuccess=" + mOpSuccess +
                '}';
    }
}

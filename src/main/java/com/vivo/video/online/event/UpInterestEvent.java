/*
 * Holds an id and two flags; toString labels them mUpId, mInterested and mOpSuccess, which differ
 * from the field names when you search logs.
 */
package com.vivo.video.online.event;

public class UpInterestEvent {
    public String upId;
    public boolean interested;  //是否感兴趣
    public boolean opSuccess;  //是否处理成功

    @Override
    public String toString() {
        return "UpInterestEvent{" +
                "mUpId='" + upId + '\'' +
                ", mInterested=" + interested +
                ", mOpSuccess=" + opSuccess +
                '}';
    }
}

/*
 * Receives the result of an interest update with its success flag, and removals of a MineDbVideo.
 */
package com.vivo.video.online;

import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.storage.MineDbVideo;

public interface InterestCallback {
    void onInterestUpdated(InterestUpData interestUpData, boolean success);
    void onVideoRemoved(MineDbVideo video);
}

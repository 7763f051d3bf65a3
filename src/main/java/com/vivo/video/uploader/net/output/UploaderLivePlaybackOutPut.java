/*
 * Wraps one page of playback items of the type nested in LiveUploaderDetailOutput, so later pages
 * share the first page's element type.
 */
package com.vivo.video.uploader.net.output;

import android.support.annotation.Keep;

import java.util.List;

/** A further page of an anchor's playbacks. */
@Keep
public class UploaderLivePlaybackOutPut {
    public List<LiveUploaderDetailOutput.LivePlaybackVOBean.LivePlaybackDetailVOSBean> livePlaybackDetailVOS;

    public List<LiveUploaderDetailOutput.LivePlaybackVOBean.LivePlaybackDetailVOSBean> getLivePlaybackDetailVOS() {
        return livePlaybackDetailVOS;
    }
}

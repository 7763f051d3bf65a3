/*
 * Wraps the server's long-video search answer.
 */
package com.vivo.video.online.search.output;

import android.support.annotation.Keep;

import com.vivo.video.online.search.model.LongVideoSearchResultDramaBean;
import com.vivo.video.online.search.model.RelevantVideos;

import java.util.List;

/** Long-video search answer: the dramas and related trailers. */
@Keep
public class LongVideoSearchResultOutput {
    public List<LongVideoSearchResultDramaBean> dramaDetailVOList;
    /**
     * A single object, not a list; the related clips are in its trailer list.
     */
    public RelevantVideos relevant;
}

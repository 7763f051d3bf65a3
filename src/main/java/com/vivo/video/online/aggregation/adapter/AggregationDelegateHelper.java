/*
 * Holds one static entry point taking a video-item listener and a detail item; its body is empty,
 * so calling it has no effect.
 */
package com.vivo.video.online.aggregation.adapter;

import com.vivo.video.online.aggregation.bean.AggregationDetailItemBean;

public abstract class AggregationDelegateHelper {

    public static void prepareVideoItem(VideoDelegate.VideoItemListener listener, AggregationDetailItemBean item) {
    }
}

package com.vivo.video.online.search.output;

import android.support.annotation.Keep;

import com.vivo.video.online.search.model.OnlineSearchHotTopic;

import java.util.List;

/** Banners and billboards of the search home page. */
@Keep
public class OnlineSearchHotTopicOutput {
    public List<OnlineSearchHotTopic> hotTopicList;
}

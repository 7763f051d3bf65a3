package com.vivo.video.online.net.output;

import android.support.annotation.Keep;

import java.util.List;

/** The word lists of the search page: hot words and recommended words, each with a title. */
@Keep
public class ShortRecommendWordsOutput {
    public List<OnlineSearchWordBean> items;
}

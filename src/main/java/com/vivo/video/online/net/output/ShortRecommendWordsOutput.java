package com.vivo.video.online.net.output;

import android.support.annotation.Keep;

import java.util.ArrayList;

/** The word lists of the search page: hot words and recommended words, each with a title. */
@Keep
public class ShortRecommendWordsOutput {
    public ArrayList<OnlineSearchWordBean> items;
}

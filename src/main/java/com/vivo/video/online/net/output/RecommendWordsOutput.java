/*
 * Response listing the recommended words, each of which can be parcelled on its own.
 */
package com.vivo.video.online.net.output;

import android.support.annotation.Keep;

import java.util.ArrayList;

/** The recommended search words. */
@Keep
public class RecommendWordsOutput {
    public ArrayList<OnlineSearchRecommendWordBean> words;
}

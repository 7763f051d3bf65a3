/*
 * Contract by which feed views pass a user action on a video item to a handler, and ask for a
 * short video to be played from a data model.
 */
package com.vivo.browser.feeds.ui.callback;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.hotnews.protraitvideo.HotNewsSVDataModel;

public interface FeedsActionCallback {
    boolean handleAction(String action, Object param, FeedsVideoItem articleItem);
    void playVideo(HotNewsSVDataModel model, int currentPlayCount, int playPosition, String videoId, String videoTitle, String videoPictureUrl, String videoUrl);
}

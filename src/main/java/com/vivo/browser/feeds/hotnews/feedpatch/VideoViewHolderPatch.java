/*
 * Adjusts a video item: it forces the bottom area to wrap its content and shows or hides the
 * watch-times view by source.
 */
package com.vivo.browser.feeds.hotnews.feedpatch;

import android.support.annotation.Keep;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.customview.BaseCustomItemView;

@Keep
public class VideoViewHolderPatch extends BaseCustomItemView {

    private TextView mWatchTimes;
    private View videoBottomAreaView;

    @Override
    public void onViewInflatedSimpleModify(View convertView) {
        super.onViewInflatedSimpleModify(convertView);

        mWatchTimes = (TextView) convertView.findViewById(R.id.video_watch_times);
        videoBottomAreaView = convertView.findViewById(R.id.video_bottom_area);
    }

    @Override
    public void onBindSimpleModify(ArticleFeed articleFeed) {
        super.onBindSimpleModify(articleFeed);
        // Edits the existing params object so only the height changes; a missing view or missing
        // params skips this step.
        if (videoBottomAreaView != null && videoBottomAreaView.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = videoBottomAreaView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            videoBottomAreaView.setLayoutParams(params);
        }

        // Source 99 hides the watch-times view; every other source makes it visible again, which
        // resets a recycled view.
        if (articleFeed.source == 99) {
            mWatchTimes.setVisibility(View.GONE);
        } else {
            mWatchTimes.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Extends the large-picture patch with a watch-times view, which it hides for items whose source
 * is 99.
 */
package com.vivo.browser.feeds.hotnews.feedpatch;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;

@Keep
public class SmallVideoViewHolderPatch extends LargePictureViewHolderPatch{
    private TextView mTvWatchTimes;

    @Override
    public void onViewInflatedSimpleModify(View convertView) {
        super.onViewInflatedSimpleModify(convertView);
        mTvWatchTimes = (TextView)convertView.findViewById(R.id.video_watch_times);
    }

    @Override
    public void onBindSimpleModify(ArticleFeed articleFeed) {
        super.onBindSimpleModify(articleFeed);
        // Only hides; any other source leaves the view's visibility as the layout or an earlier
        // bind set it.
        if ( articleFeed.source == 99 ){
            mTvWatchTimes.setVisibility(View.GONE);
        }
    }
}

/*
 * Adjusts a multi-picture item: it caches the split line and label views, then on each bind shows
 * the split line and outlines a non-empty label with a rounded stroke in the label's colour.
 */
package com.vivo.browser.feeds.hotnews.feedpatch;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.customview.BaseCustomItemView;
import com.vivo.browser.feeds.ui.FeedUtils;

@Keep
public class MultiPictureViewHolderPatch extends BaseCustomItemView {

    private View mSplitLineView;
    private TextView mLabel;

    @Override
    public void onViewInflatedSimpleModify(View convertView) {
        super.onViewInflatedSimpleModify(convertView);
        mSplitLineView = convertView.findViewById(R.id.feeds_item_split_line);
        mLabel = (TextView) convertView.findViewById(R.id.info_label);
    }

    @Override
    public void onBindSimpleModify(ArticleFeed articleFeed) {
        super.onBindSimpleModify(articleFeed);
        mSplitLineView.setVisibility(View.VISIBLE);

        // An empty or null label leaves the label background unchanged. Otherwise the stroke
        // colour is resolved from FeedUtils.getLabelColor and the corner radius is 3 dp converted
        // to pixels.
        if (!TextUtils.isEmpty(articleFeed.label)) {
            int libelColor = mContext.getResources().getColor(FeedUtils.getLabelColor(articleFeed));
            int radius = FeedUtils.dp2px(mContext,3.0f);
            mLabel.setBackground(FeedUtils.createRoundedStroke(1,libelColor,radius));
        }
    }
}

/*
 * Adjusts a plain-text item in the same way as the multi-picture patch: it shows the split line
 * and gives a non-empty label a rounded stroke in the label colour.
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
public class PlainTextViewHolderPatch extends BaseCustomItemView {

    private TextView mLabel;
    private View mSplitLineView;

    @Override
    public void onViewInflatedSimpleModify(View convertView) {
        super.onViewInflatedSimpleModify(convertView);

        mLabel = (TextView) convertView.findViewById(R.id.info_label);
        mSplitLineView = convertView.findViewById(R.id.feeds_item_split_line);
    }

    @Override
    public void onBindSimpleModify(ArticleFeed articleFeed) {
        super.onBindSimpleModify(articleFeed);

        // Unlike in the multi-picture patch, both views are null-checked, so a layout without them
        // binds without error.
        if (mSplitLineView != null) {
            mSplitLineView.setVisibility(View.VISIBLE);
        }
        // The colour and radius are computed whenever the label text is non-empty, even if the
        // label view is absent.
        if (!TextUtils.isEmpty(articleFeed.label)) {
            int libelColor = mContext.getResources().getColor(FeedUtils.getLabelColor(articleFeed));
            int radius = FeedUtils.dp2px(mContext,3.0f);
            if (mLabel != null) {
                mLabel.setBackground(FeedUtils.createRoundedStroke(1,libelColor,radius));
            }
        }
    }
}

/*
 * Adjusts a standard one-image item. On each bind it shows the split line, styles or hides the
 * label depending on whether the item is a video, toggles the duration text, and rebuilds the
 * dislike button's layout params with fixed margins. The split line, label and dislike views are
 * used without null checks, so the layout must provide them.
 */
package com.vivo.browser.feeds.hotnews.feedpatch;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.customview.BaseCustomItemView;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.util.FeedsUtils;

@Keep
public class StandardViewHolderPatch extends BaseCustomItemView {

    private View mSplitLineView;
    private TextView mLabel;
    private ImageView mDislike;
    private TextView mVideoDuration;

    @Override
    public void onViewInflatedSimpleModify(View convertView) {
        super.onViewInflatedSimpleModify(convertView);

        mSplitLineView = convertView.findViewById(R.id.feeds_item_split_line);
        mLabel = (TextView) convertView.findViewById(R.id.info_label);
        mDislike = (ImageView) convertView.findViewById(R.id.info_dislike);
        mVideoDuration = (TextView)convertView.findViewById(R.id.video_duration_std_picture);
    }

    @Override
    public void onBindSimpleModify(ArticleFeed articleFeed) {
        super.onBindSimpleModify(articleFeed);

        mSplitLineView.setVisibility(View.VISIBLE);

        // An empty label is left untouched. For non-video items, the text colour and the rounded
        // stroke use the same resolved label colour.
        if (!TextUtils.isEmpty(articleFeed.label)) {
            if (!articleFeed.isVideo()) {
                mLabel.setTextColor(mContext.getResources().getColor(FeedUtils.getLabelColor(articleFeed)));
                int libelColor = mContext.getResources().getColor(FeedUtils.getLabelColor(articleFeed));
                int radius = FeedUtils.dp2px(mContext,3.0f);
                mLabel.setBackground(FeedUtils.createRoundedStroke(1,libelColor,radius));
            } else {//视频隐藏
                mLabel.setVisibility(View.GONE);
            }
        }

        if (mVideoDuration != null) {
            VideoArticleItem videoArticleItem = articleFeed.getVideoBase();
            // Duration is shown only when both the feed and its video base report video; it is not
            // null-checked against the duration value itself.
            if (videoArticleItem != null && videoArticleItem.isVideo() && articleFeed.isVideo()) {
                mVideoDuration.setText(FeedsUtils.formatDuration(videoArticleItem.getVideoDuration()));
                mVideoDuration.setVisibility(View.VISIBLE);
            } else {
                mVideoDuration.setVisibility(View.GONE);
            }
        }

        // Copies only the width and height of the current params; the new margins start at zero
        // before the top and right margins are set to 3 dp and 5 dp.
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(mDislike.getLayoutParams());
        marginLayoutParams.topMargin = FeedUtils.dp2px(mContext, 3.0f);
        marginLayoutParams.rightMargin = FeedUtils.dp2px(mContext, 5.0f);
        // The result is LinearLayout params carrying that width, height and those margins. Gravity
        // and weight return to their defaults, and the dislike view's parent is expected to take
        // LinearLayout params.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(marginLayoutParams);
        mDislike.setLayoutParams(params);
    }
}

/*
 * Adjusts a large-picture feed item after the base class has inflated and bound it. On inflation
 * it looks up and caches the child views it needs. On each bind it sizes the picture from a fixed
 * width, shows the split line, and toggles the watch-count badge and the duration text. Fields are
 * filled in onViewInflatedSimpleModify and read in onBindSimpleModify, so inflation must run first
 * for the same view. Video extras appear only when both the feed and its video base report video.
 */
package com.vivo.browser.feeds.hotnews.feedpatch;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.customview.BaseCustomItemView;
import com.vivo.browser.feeds.util.FeedsTextFormatter;
import com.vivo.browser.feeds.util.FeedsTypefaceUtils;
import com.vivo.browser.feeds.util.FeedsUtils;
import com.vivo.content.common.uikit.widget.AspectRatioImageView;

@Keep
public class BaseLargePictureViewHolderPatch extends BaseCustomItemView {

    // height-to-width ratio of the picture for video items and for image items
    private static final float HW_RATIO = 0.5657f;
    private static final float HW_RATIO_IMAGE = 0.472f;

    private View mSplitLineView;
    private TextView mLabel;
    private AspectRatioImageView mImageView;
    private View mWatchBgView;
    private ImageView mWatchIconView;
    private TextView mWatchCountView;
    private TextView mVideoDurationView;
    private ImageView mVideoPlayView;


    /**
     * Calls the base class first, then caches child views by id. An id missing from the layout
     * leaves its field null. Bind null-checks only the watch icon, watch count and duration views,
     * so the layout must contain the split line, image and play views.
     */
    @Override
    public void onViewInflatedSimpleModify(View convertView) {
        super.onViewInflatedSimpleModify(convertView);

        mSplitLineView = convertView.findViewById(R.id.feeds_item_split_line);
        mLabel = (TextView) convertView.findViewById(R.id.info_label);
        mImageView = (AspectRatioImageView) convertView.findViewById(R.id.adv_img);
        mWatchBgView = convertView.findViewById(R.id.large_picture_video_watch_bg);
        mWatchIconView = (ImageView)convertView.findViewById(R.id.large_picture_video_watch_icon);
        mWatchCountView = (TextView)convertView.findViewById(R.id.large_picture_video_watch_count);
        mVideoDurationView = (TextView)convertView.findViewById(R.id.video_duration_large_picture);
        mVideoPlayView = (ImageView)convertView.findViewById(R.id.video_play);
    }

    @Override
    public void onBindSimpleModify(ArticleFeed articleFeed) {
        super.onBindSimpleModify(articleFeed);

        int picWidth = mContext.getResources().getDimensionPixelSize(R.dimen.news_item_news_pic_width);
        // For example, a 1000 px width gives (int) 565.7 = 565 px for video items and (int) 472.0
        // = 472 px for image items; the cast truncates.
        int picHeight = (int) (articleFeed.isVideo() ? picWidth * HW_RATIO : picWidth * HW_RATIO_IMAGE);
        mImageView.setRatio(picWidth, picHeight);

        mSplitLineView.setVisibility(View.VISIBLE);

        // The watch badge is handled only when both the icon and the count views exist; the
        // background view is toggled along with them.
        if (mWatchIconView != null && mWatchCountView != null) {
            VideoArticleItem videoArticleItem = articleFeed.getVideoBase();
            // All three video checks must hold, and the count string must parse to more than zero;
            // otherwise the background, icon and count are all hidden.
            if (videoArticleItem != null && videoArticleItem.isVideo() && articleFeed.isVideo()
                    && FeedsTextFormatter.parseLongSafely(videoArticleItem.getVideoWatchCount()) > 0) {
                mWatchCountView.setText(FeedsTextFormatter.formatWatchCountText(mContext, videoArticleItem.getVideoWatchCount()));
                FeedsTypefaceUtils.applyPrimaryTypeface(mWatchCountView);
                mWatchBgView.setVisibility(View.VISIBLE);
                mWatchIconView.setVisibility(View.VISIBLE);
                mWatchCountView.setVisibility(View.VISIBLE);
            } else {
                mWatchBgView.setVisibility(View.GONE);
                mWatchIconView.setVisibility(View.GONE);
                mWatchCountView.setVisibility(View.GONE);
            }
        }

        if (mVideoDurationView != null) {
            VideoArticleItem videoArticleItem = articleFeed.getVideoBase();
            // Uses the same video test as the badge but without the count check, so a video with
            // zero watches still shows its duration.
            if (videoArticleItem != null && videoArticleItem.isVideo() && articleFeed.isVideo()) {
                mVideoDurationView.setText(FeedsUtils.formatDuration(videoArticleItem.getVideoDuration()));
                FeedsTypefaceUtils.applySecondaryTypeface(mVideoDurationView);
                mVideoDurationView.setVisibility(View.VISIBLE);
            } else {
                mVideoDurationView.setVisibility(View.GONE);
            }
        }

        if (articleFeed.serverImgType == 3) {
            if (!TextUtils.isEmpty(articleFeed.label)) {
            }

        }
        if (!TextUtils.isEmpty(articleFeed.labelImage)) {
        }

        // Sets the play icon again on every bind rather than relying on the inflated layout.
        mVideoPlayView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.video_play));
    }
}

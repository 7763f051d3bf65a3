/*
 * Adjusts an immersive video item by caching its views on inflation and applying layout,
 * watch-count, dislike-icon and uploader-avatar changes on each bind. Both the bottom area and the
 * video container are forced to wrap their content. The avatar URL is stored as the avatar view's
 * tag and then compared before the image is loaded.
 */
package com.vivo.browser.feeds.hotnews.feedpatch;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.customview.BaseCustomItemView;
import com.vivo.browser.feeds.util.FeedsTextFormatter;
import com.vivo.browser.ui.widget.NewCircleImageView;
import com.vivo.content.base.imageloader.ImageLoaderProxy;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

@Keep
public class ImmersiveVideoViewHolderPatch extends BaseCustomItemView {

    private TextView mWatchTimes;
    private View videoBottomAreaView;
    private View videoContaninerView;
    private ImageView mDislike;

    private View mUpOwnerFollowArea;

    private NewCircleImageView mVideoFromImg;

    @Override
    public void onViewInflatedSimpleModify(View convertView) {
        super.onViewInflatedSimpleModify(convertView);
        mWatchTimes = (TextView) convertView.findViewById(R.id.video_watch_times);
        videoContaninerView = convertView.findViewById(R.id.video_view_container);
        videoBottomAreaView = convertView.findViewById(R.id.video_bottom_area);
        mDislike = (ImageView) convertView.findViewById(R.id.info_dislike);
        mUpOwnerFollowArea = convertView.findViewById(R.id.up_owner_click_area);
        mVideoFromImg = (NewCircleImageView)convertView.findViewById(R.id.video_from_img);
    }

    @Override
    public void onBindSimpleModify(ArticleFeed articleFeed) {
        // Assumes the feed is an ImmersiveVideoItem; any other ArticleFeed subclass throws
        // ClassCastException here.
        ImmersiveVideoItem item = (ImmersiveVideoItem) articleFeed;
        // The tag is only updated for a non-empty URL, so an item without an avatar URL leaves the
        // previous item's tag in place.
        if (item.mUpInfo != null && !TextUtils.isEmpty(item.mUpInfo.avatarUrl)) {
            mVideoFromImg.setTag(item.mUpInfo.avatarUrl);
        }
        // Height is set to WRAP_CONTENT through the view's existing params object, so its other
        // fields are kept.
        if (videoBottomAreaView != null && videoBottomAreaView.getLayoutParams() != null) {
            ViewGroup.LayoutParams params = videoBottomAreaView.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            videoBottomAreaView.setLayoutParams(params);
        }

        // The container is changed only when its params are RelativeLayout params; any other
        // params type leaves the container untouched.
        if (videoContaninerView != null && videoContaninerView.getLayoutParams() != null && videoContaninerView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)videoContaninerView.getLayoutParams();
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            videoContaninerView.setLayoutParams(params);
        }

        // A source value of 99 hides the watch count; any other value shows it and sets the
        // formatted count text.
        if (item.source == 99) {
            mWatchTimes.setVisibility(View.GONE);
        } else {
            mWatchTimes.setVisibility(View.VISIBLE);
            mWatchTimes.setText(FeedsTextFormatter.formatWatchCount(mContext, item.getVideoWatchCount()));
        }
        if (mDislike != null) {
            mDislike.setImageDrawable(SkinDrawables.createTintedDrawableRes(R.drawable.ic_dislike_small_video_card, R.color.immersive_video_item_share_icon_color));
        }
        if (item.mUpInfo == null) {
            mVideoFromImg.setVisibility(View.GONE);
        } else {
            // The tag was just set to this URL above, so this check passes whenever the URL is
            // non-empty. An empty URL shows the default uploader photo instead.
            if (!TextUtils.isEmpty(item.mUpInfo.avatarUrl) && TextUtils.equals((String) mVideoFromImg.getTag(), item.mUpInfo.avatarUrl)) {
                ImageLoaderProxy.getInstance().displaySimple(item.mUpInfo.avatarUrl, mVideoFromImg);
            } else {
                mVideoFromImg.setImageResource(R.drawable.up_owner_photo);
            }
        }
    }
}

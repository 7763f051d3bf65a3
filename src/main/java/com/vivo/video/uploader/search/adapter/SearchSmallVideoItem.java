/*
 * Binds one small video grid cell: avatar, cover, title, like count and nickname, plus a feedback
 * overlay, a share icon and a tap that opens the small video detail screen with a scale-up
 * animation. The SmallVideoTabCallback, when present, is told of long presses through
 * onPageChanged and of overlay, dislike and cover taps through onLoadFinished. When the callback
 * is null, those calls are skipped. Cover taps also send trace and search reports, and shares go
 * through the small-video feedback helper rather than a plain share dialog.
 */
package com.vivo.video.uploader.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.CircleImageView;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.report.SearchReporter;
import com.vivo.video.online.smallvideo.holder.PositionHolder;
import com.vivo.video.online.smallvideo.tab.SmallVideoTabCallback;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.viewmodel.OnlineSearchReportBean;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.smallvideo.ReportSmallVideoItemClickExtendBean;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.SmallShareFeedbackHelper;
import com.vivo.video.uploader.report.UploaderReportBean;
import com.vivo.video.uploader.search.OnlineSearchResult;
import com.vivo.video.uploader.search.OnlineSearchSmallVideoDetailActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Delegate for small video grid items (viewType 6): avatar, cover, feedback overlay, detail
 * navigation and share.
 */
public class SearchSmallVideoItem implements ItemViewDelegate<OnlineSearchResult> {

    protected Context context;
    /**
     * May be null; every use checks it first.
     */
    private SmallVideoTabCallback callback;
    private OnlineSearchReportBean reportBean;
    private ImageLoadListener listener;
    /**
     * Used only for the avatar: circular crop and memory cache, with the default user icon as
     * placeholder and error image.
     */
    private ImageOptions options = new ImageOptions.Builder().setCrossFade(true)
            .setCacheInMemory(true)
            .setPlaceholder(R.drawable.online_video_default_user_icon)
            .setErrorImage(R.drawable.online_video_default_user_icon)
            .setCircle(true)
            .build();
    public SearchSmallVideoItem(Context context, OnlineSearchReportBean bean, ImageLoadListener listener,
            SmallVideoTabCallback callback) {
        this.context = context;
        this.reportBean = bean;
        this.listener = listener;
        this.callback = callback;
    }

    @Override
    public boolean isForViewType(OnlineSearchResult item, int position) {
        return item.viewType == 6;
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_search_small_video_list_item;
    }

    @Override
    public void convert(final CommonViewHolder holder, final OnlineSearchResult result, final int position) {
        final ImageView coverView = holder.getView(R.id.small_video_item_cover);
        TextView tvTitle = holder.getView(R.id.small_video_item_title);
        ImageView textCover = holder.getView(R.id.small_text_cover);
        TextView tvLikeCount = holder.getView(R.id.small_video_item_like_count);
        CircleImageView userIcon = holder.getView(R.id.small_video_item_user_icon);
        TextView tvUserName = holder.getView(R.id.small_video_item_user_name);
        ImageView shareView = holder.getView(R.id.small_video_share_icon);

        final String userIconUrl = result.getUserIconUrl();
        // When StringUtils.isEmpty reports the URL empty, the avatar is hidden. Otherwise the
        // default icon is set first, replacing whatever image the reused view held, before the
        // load starts.
        if (!StringUtils.isEmpty(userIconUrl)) {
            userIcon.setVisibility(View.VISIBLE);
            userIcon.setImageResource(R.drawable.online_video_default_user_icon);
            ImageLoader.getInstance().load(context, listener, userIconUrl, userIcon, options);
        } else {
            userIcon.setVisibility(View.GONE);
        }

        textCover.setBackgroundResource(R.drawable.player_control_view_full_cover_bg);
        String coverUrl1 = result.getCoverUrl();
        // 0.5625 equals 9/16; it is the ratio handed to ImageOptions.ofRatio for the cover load.
        ImageLoader.getInstance().load(context, listener, coverUrl1, coverView,
                ImageOptions.ofRatio(0.5625f));
        if(result.highlightTitle != null) {
            tvTitle.setText(result.highlightTitle);
        }else {
            tvTitle.setText(result.getTitle());
        }
        // The like count is compacted by VideoFormat, and the nickname is shown as given.
        tvLikeCount.setText(VideoFormat.formatCompactCountStandard(result.getLikedCount()));
        tvUserName.setText(result.getNickname());

        final View feedbackCover = holder.getView(com.vivo.video.online.R.id.small_video_list_feedback_cover);
        final TextView btnDislike = holder.getView(com.vivo.video.online.R.id.small_video_list_feedback_btn);

        coverView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (callback != null) {
                    callback.onPageChanged(position);
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });

        // Overlay visibility is set on every bind from the result's flag, so a reused cell does
        // not keep another item's overlay state.
        if (result.isSmallFeedbackShowing()) {
            feedbackCover.setVisibility(View.VISIBLE);
        } else {
            feedbackCover.setVisibility(View.GONE);
        }

        btnDislike.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // With a callback, the dislike button notifies it and then opens the share
                // feedback; with none, the tap does nothing.
                if (callback != null) {
                    callback.onLoadFinished();
                    share(result, coverView);
                }
            }
        });

        feedbackCover.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (callback != null) {
                    callback.onLoadFinished();
                }
            }
        });

        coverView.setContentDescription(result.getTitle());
        coverView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (callback != null) {
                    callback.onLoadFinished();
                }

                // The click report is sent first, then PositionHolder(0) is posted on the default
                // EventBus, both before the detail screen starts.
                ReportFacade.onTraceJumpImmediateEvent("011|004|01|051",
                        new ReportSmallVideoItemClickExtendBean(position, ReportHelper.mapAdType(result.getType()),
                                result.getVideoId(), result.getAlbumId(), result.getVideoType()));
                EventBus.getDefault().post(new PositionHolder(0));
                // The cover's on-screen position and size seed the scale-up animation, and its
                // size is also passed in the intent as key_width and key_height.
                int location[] = new int[2];
                coverView.getLocationOnScreen(location);
                Intent intent = new Intent(context, OnlineSearchSmallVideoDetailActivity.class);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(coverView,
                        location[0], location[1], coverView.getWidth(), coverView.getHeight());
                intent.putExtra("key_width", coverView.getWidth());
                intent.putExtra("key_height", coverView.getHeight());
                // The adapter position that convert received, captured by the listener, is passed
                // as key_video_list_position.
                intent.putExtra("key_video_list_position", position);
                context.startActivity(intent, options.toBundle());
                // Two more reports follow the start: a trace carrying the fixed value 13, and a
                // search small-video click with 2 as its second argument.
                ReportFacade.onTraceImmediateEvent("064|003|01|051",
                        new UploaderReportBean(result.getVideoId(), result.uploaderId, String.valueOf(13)));
                SearchReporter.reportSmallVideoClick(reportBean, 2, result.getVideoId());
            }
        });

        shareView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // The share icon's listener calls the parent's onThrottledClick before sharing.
                super.onThrottledClick(view);
                share(result, coverView);
            }
        });
        if (position == 0 || position == 1) {
            shareView.setPadding(shareView.getPaddingLeft(), context.getResources()
                            .getDimensionPixelOffset(R.dimen.small_video_list_share_padding_top_normal),
                    shareView.getPaddingRight(), shareView.getPaddingBottom());
        } else {
            shareView.setPadding(shareView.getPaddingLeft(), context.getResources()
                            .getDimensionPixelOffset(R.dimen.small_video_list_share_padding_top_normal),
                    shareView.getPaddingRight(), shareView.getPaddingBottom());
        }
    }

    /**
     * Stamps source 101, video type 2 and entry 28 onto the share data and shows it through
     * SmallShareFeedbackHelper instead of a share dialog.
     */
    private void share(OnlineVideo item, ImageView cover) {
        ShareData shareData = OnlineVideoHelper.createVideoShare(item, cover);
        shareData.sourceFrom = 101;
        shareData.videoType = 2;
        shareData.entryFrom = 28;
        new SmallShareFeedbackHelper(context).showFeedback(shareData);
    }

}

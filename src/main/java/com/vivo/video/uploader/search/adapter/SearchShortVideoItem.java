/*
 * Binds a short video search row, showing the cover, duration, title, uploader nickname and play
 * count, plus a share icon that reports the tap and opens the share dialog. The position given at
 * construction is fixed, and it is what the share report carries instead of the row index that
 * convert receives. Each bind reads only the row's result and the shared image options, so rows
 * hold no state of their own in this delegate.
 */
package com.vivo.video.uploader.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.search.R;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.uploader.report.UploaderReportBean;
import com.vivo.video.uploader.search.OnlineSearchResult;

public class SearchShortVideoItem implements ItemViewDelegate<OnlineSearchResult> {
    private Context context;
    private int position;
    private ImageLoadListener listener;

    public SearchShortVideoItem(Context context, int position,
                                ImageLoadListener listener) {
        this.context = context;
        this.position = position;
        this.listener = listener;
    }

    /**
     * Shared by every cover load: cached in memory but not on disk, cross-faded and
     * center-cropped, with the same 16:9 default cover as placeholder and error image. As an
     * instance initializer it is built before the constructor body runs.
     */
    ImageOptions options = new ImageOptions.Builder().setCrossFade(true)
            .setCacheInMemory(true)
            .setCacheOnDisk(false)
            .setPlaceholder(R.drawable.ratio_16_9_video_default_cover)
            .setErrorImage(R.drawable.ratio_16_9_video_default_cover)
            .setScaleType(ImageView.ScaleType.CENTER_CROP)
            .build();

    @Override
    public int getLayoutId() {
        return R.layout.online_search_short_video_list_item;
    }

    @Override
    public boolean isForViewType(OnlineSearchResult item, int position) {
        // Short video rows are viewType 2.
        return item.viewType == 2;
    }

    @Override
    public void convert(CommonViewHolder holder,final OnlineSearchResult result, int position) {
        final ImageView coverView = holder.getView(com.vivo.video.uploader.R.id.video_cover);
        TextView playDuration = holder.getView(com.vivo.video.uploader.R.id.play_duration);
        TextView videoTitle = holder.getView(com.vivo.video.uploader.R.id.video_title);
        TextView videoTag = holder.getView(com.vivo.video.uploader.R.id.video_tag);
        TextView videoCount = holder.getView(com.vivo.video.uploader.R.id.video_count);
        ImageView shareView = holder.getView(com.vivo.video.uploader.R.id.video_share_icon);

        // The cover's description uses the plain title even when a highlighted title is shown.
        coverView.setContentDescription(result.getTitle());
        videoCount.setTypeface(TypefaceManager.getTypeface());
        videoTag.setTypeface(TypefaceManager.getTypeface());

        ImageLoader.getInstance().load(context, listener, result.getCoverUrl(), coverView, options);

        // The duration is multiplied by 1000 as a long before formatting. Example: 90 becomes
        // 90000, and large values cannot overflow int arithmetic.
        playDuration.setText(MediaUtils.formatDuration(result.getDuration() * 1000L));
        // highlightTitle, when set, replaces the plain title.
        if(result.highlightTitle != null) {
            videoTitle.setText(result.highlightTitle);
        }else {
            videoTitle.setText(result.getTitle());
        }
        videoTag.setText(result.getNickname());
        videoCount.setText(MediaUtils.formatPlayCount(context, result.getPlayCount()));

        // The share report goes out before the share dialog is opened.
        shareView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                super.onThrottledClick(view);
                ReportFacade.onTraceImmediateEvent("064|004|01|051",
                        new UploaderReportBean(result.getVideoId(),result.uploaderId,
                                String.valueOf(SearchShortVideoItem.this.position)));
                //分享
                share(result, coverView);
            }
        });
    }

    /**
     * Builds share data from the row's video and cover view and stamps fixed values on it: source
     * 101, video type 1 and entry 27. It then opens a new ShareDialogManager's dialog, where the
     * small video item uses type 2 and entry 28 with a feedback helper instead.
     */
    private void share(OnlineSearchResult onlineVideo, ImageView imageView) {
        ShareData shareData = OnlineVideoHelper.createVideoShare(onlineVideo, imageView);
        shareData.sourceFrom = 101;
        shareData.videoType = 1;
        shareData.entryFrom = 27;
        new ShareDialogManager(context).showShareDialog(shareData);
    }
}

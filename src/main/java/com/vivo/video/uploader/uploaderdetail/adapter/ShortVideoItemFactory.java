/*
 * Binds one short-video row: cover, duration, title, play count and relative publish time, plus a
 * share button. The layout depends on the host app. Cover loads use the adapter's shared options
 * and are tagged with the adapter's listener. A throttled tap on share first sends an immediate
 * trace event with the video id, source page and entry type. It then builds share data from the
 * video and its cover view and opens the share dialog.
 */
package com.vivo.video.uploader.uploaderdetail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.DateFormatUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.report.UploaderReportBean;

import java.util.Date;

class ShortVideoItemFactory implements ItemViewDelegate<OnlineVideo> {

    final String sourcePage;
    final int entryType;
    final Context context;
    final ShortVideoAdapter adapter;

    ShortVideoItemFactory(ShortVideoAdapter adapter, Context context, String sourcePage, int entryType) {
        this.adapter = adapter;
        this.context = context;
        this.sourcePage = sourcePage;
        this.entryType = entryType;
    }

    @Override
    public int getLayoutId() {
        // The host check runs each time the layout id is asked for, and convert looks up the same
        // view ids whichever layout is chosen.
        if (HostApp.isNews()) {
            return R.layout.uploader_short_video_item_hotnews;
        }
        return R.layout.uploader_short_video_item;
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int p) {
        return true;
    }

    @Override
    public void convert(CommonViewHolder holder, OnlineVideo videoInfo, int p) {
        ImageView coverImage = (ImageView) holder.getView(R.id.video_cover);
        TextView duration = (TextView) holder.getView(R.id.play_duration);
        TextView title = (TextView) holder.getView(R.id.video_title);
        TextView watchingCount = (TextView) holder.getView(R.id.video_tag);
        TextView uploadTime = (TextView) holder.getView(R.id.video_count);

        /* 分享布局 */
        ImageView shareIcon = (ImageView) holder.getView(R.id.video_share_icon);

        coverImage.setContentDescription(videoInfo.getTitle());
        uploadTime.setTypeface(TypefaceManager.getTypeface());
        watchingCount.setTypeface(TypefaceManager.getTypeface());
        ImageLoader.getInstance().loadTaggedImage(context, adapter.requestTag, videoInfo.getCoverUrl(), coverImage, adapter.imageOptions);
        // The duration is multiplied by 1000 in long arithmetic (for example, 125 becomes 125000),
        // so the product cannot overflow int.
        duration.setText(MediaUtils.formatDuration(videoInfo.getDuration() * 1000L));
        title.setText(videoInfo.getTitle());
        // The play-count text is the formatted count followed by the watch-text string resource.
        watchingCount.setText(MediaUtils.formatPlayCount(context, videoInfo.getPlayCount()) + ResourceUtils.getString(R.string.uploader_watch_text));
        // new Date reads publishTime as milliseconds since the epoch.
        uploadTime.setText(DateFormatUtil.formatRelativeTime(new Date((videoInfo.getPublishTime()))));

        shareIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                super.onThrottledClick(v);
                // 上报分享点击事件
                ReportFacade.onTraceImmediateEvent("064|004|01|051",
                        new UploaderReportBean(videoInfo.getVideoId(), sourcePage, String.valueOf(entryType)));

                // Uses the video and cover view captured when this row was bound.
                bindVideo(videoInfo, coverImage);
            }
        });

    }

    /**
     * Starts from the helper's default share data for the video and its cover view, then sets
     * share type 101, tab 1 and flags 32 and clears the two need flags. It shows the result in a
     * new ShareDialogManager on each tap.
     */
    private void bindVideo(OnlineVideo data, ImageView coverImage) {
        ShareData shareData = OnlineVideoHelper.createVideoShare(data, coverImage);
        shareData.shareType = 101;
        shareData.tab = 1;
        shareData.needDispatchMsg = false;  // 不投放消息
        shareData.needFeedDelete = false;   // 不删除接口列表数据
        shareData.shareFlags = 32;
        // 分享
        new ShareDialogManager(context).showShareDialog(shareData);
    }
}

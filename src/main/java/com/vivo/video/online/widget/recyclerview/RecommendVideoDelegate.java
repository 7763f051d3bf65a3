/*
 * Binds OnlineVideo rows whose type and video type are both 1 as recommended video cards. It picks
 * a layout per host app, then fills the cover, duration, title, author and play count. The share
 * icon opens a share dialog built from the video and its loaded cover. One ImageOptions instance
 * serves every bind, and sharing goes through shareVideo using the context given at construction.
 */
package com.vivo.video.online.widget.recyclerview;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.DefaultCoverHolder;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.imageloader.ImageOptions.ImageOptionsBuilder;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.listener.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.online.R;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.player.PlayDurationStyler;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;

public class RecommendVideoDelegate implements ItemViewDelegate<OnlineVideo> {
    private Context context;
    private ImageLoadListener imageLoader;
    /**
     * Built once per delegate: memory and disk caching, no fade, the 16:9 default cover as both
     * placeholder and error image, and center crop.
     */
    ImageOptions displayOptions = new ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .fadeIn(false)
            .placeholder(DefaultCoverHolder.getInstance().getCover16x9())
            .error(DefaultCoverHolder.getInstance().getCover16x9())
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .build();

    public RecommendVideoDelegate(Context context, ImageLoadListener imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getLayoutId() {
        // Music is checked before news, so a host reporting both gets the music layout; any other
        // host gets the default layout.
        if (HostApp.isMusic()) {
            return R.layout.short_video_recommend_video_music;
        } else if (HostApp.isNews()) {
            return R.layout.short_video_recommend_video_news;
        }
        return R.layout.short_video_recommend_video;
    }

    @Override
    public boolean isForViewType(OnlineVideo onlineVideo, int position) {
        return onlineVideo.getType() == 1
                && onlineVideo.getVideoType() == 1;
    }

    @Override
    public void convert(CommonViewHolder holder, final OnlineVideo video, int i) {
        // These view ids must exist in all three layouts from getLayoutId, since the same lookups
        // run for every host.
        final ImageView coverView = (ImageView) holder.getView(R.id.video_cover);
        TextView durationView = (TextView) holder.getView(R.id.play_duration);
        TextView titleView = (TextView) holder.getView(R.id.video_title);
        TextView tagView = (TextView) holder.getView(R.id.video_tag);
        TextView playCountView = (TextView) holder.getView(R.id.video_count);
        ImageView shareView = (ImageView) holder.getView(R.id.video_share_icon);

        /*设置TypeFace*/
        playCountView.setTypeface(TypefaceManager.getTypeface());
        tagView.setTypeface(TypefaceManager.getTypeface());

        /*设置封面*/
        ImageLoader.getInstance().displayImage(context,
                imageLoader,
                video.getCoverUrl(),
                coverView,
                displayOptions);

        /*设置视频时长*/
        durationView.setText(MediaUtils.formatDuration(video.getDuration() * 1000L));
        if (HostApp.isNews()) {
            PlayDurationStyler.getInstance().applyStyle(durationView);
        }

        /*设置视频标题*/
        titleView.setText(video.getTitle());

        /*设置作者名字*/
        tagView.setText(video.getNickname());

        /*设置播放次数*/
        playCountView.setText(MediaUtils.formatPlayCount(context, video.getPlayCount()));

        // Each bind sets a new throttled listener that replaces the previous one, so a recycled
        // holder shares the video it currently shows.
        shareView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                super.onSingleClick(v);
                shareVideo(video, coverView);
            }
        });

        /*不是新闻类的，标题需要加粗*/
        if (!HostApp.isNews()) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }

    /**
     * Builds share data from the video and its cover view, overrides type, tab and source with
     * fixed values, clears the dispatch and feed-delete flags, then shows a new dialog manager on
     * the delegate's context.
     */
    private void shareVideo(OnlineVideo video, ImageView cover) {
        ShareData shareData = OnlineVideoHelper.createVideoShare(video, cover);
        shareData.shareType = 101;
        shareData.tab = 1;
        shareData.needDispatchMsg = false;
        shareData.needFeedDelete = false;
        shareData.shareSource = "3";
        new ShareDialogManager(context).showShareDialog(shareData);
    }
}

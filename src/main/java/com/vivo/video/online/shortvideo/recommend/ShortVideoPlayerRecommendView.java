/*
 * A replay overlay that shows one recommended video. The constructor finds the cover, title,
 * play-count and duration views, and bindVideo fills them from an OnlineVideo. Taps on the cover
 * are forwarded to whatever listener was last set through setOnRecommendClickListener.
 */
package com.vivo.video.online.shortvideo.recommend;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.ui.view.CommonVideoPoster;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.player.view.PlayerReplayFloatView;
import com.vivo.video.shortvideo.R;

public class ShortVideoPlayerRecommendView extends PlayerReplayFloatView {
    private Context context;
    private CommonVideoPoster coverView;
    private TextView titleView;
    private TextView playCountView;
    private TextView durationView;
    private View.OnClickListener clickListener;
    /**
     * Cover images are cached in memory and on disk, shown without a fade-in, and center-cropped.
     */
    ImageOptions displayOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .fadeIn(false)
            .scaleType(ImageView.ScaleType.CENTER_CROP)
            .build();

    public ShortVideoPlayerRecommendView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    @LayoutRes
    @Override
    protected int getContentLayout() {
        return R.layout.short_video_recommend_view;
    }

    /**
     * This runs right after super(context), so the views it looks up must already exist once the
     * base constructor returns.
     */
    private void initViews() {
        coverView = (CommonVideoPoster) findViewById(R.id.cover_view);
        titleView = (TextView) findViewById(R.id.play_area_title);
        playCountView = (TextView) findViewById(R.id.short_video_play_count_tv);
        durationView = (TextView) findViewById(R.id.short_video_item_play_duration);
        // The listener is read at click time, so it can be set after construction; if none is set,
        // the click is ignored.
        coverView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        });
    }

    public void bindVideo(OnlineVideo video) {
        // A null video leaves the previous content in place.
        if (video == null) {
            return;
        }
        String url = video.getCoverUrl();
        ImageLoader.getInstance().load(context, null, url, coverView, displayOptions);

        String title = video.getTitle();
        // The recommend tag comes from a string resource and is combined with the title by
        // VideoHelper.
        String titleTag = ResourceUtils.getString7(R.string.short_video_list_recommend);
        VideoHelper.setTextWithTag(titleView, title, titleTag);
        playCountView.setText(MediaUtils.formatPlayCount(context, video.getPlayCount()));
        // The duration is multiplied by 1000 as a long before formatting, so 95 becomes 95000, and
        // the long literal keeps large values from overflowing int.
        durationView.setText(MediaUtils.formatDuration(video.getDuration() * 1000L));
    }

    public void setOnRecommendClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}

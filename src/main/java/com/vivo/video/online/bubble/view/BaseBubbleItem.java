/*
 * Binds one OnlineVideo into the bubble item layout for a RecyclerView adapter that picks a
 * delegate per item through isForViewType. The constructor stores the context, the selected video
 * id and the image listener. convert fills the cover, duration, play count, cover tag and title
 * views from the video. Subclasses call it first and then adjust the title or the layout.
 * getVideoId returns the stored selected id, so subclasses can decide which items they handle.
 */
package com.vivo.video.online.bubble.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.CallSuper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.TypefaceCache;
import com.vivo.video.player.utils.MediaUtils;

public abstract class BaseBubbleItem implements ItemViewDelegate<OnlineVideo> {
    private Context context;
    /**
     * Display options shared by every cover load in this delegate: cached in memory and on disk,
     * no fade-in, and center-cropped into the cover view.
     */
    ImageOptions imageOptions =
            new ImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).fadeIn(false).scaleType(ImageView.ScaleType.CENTER_CROP).build();
    protected ImageLoadListener imageLoader;
    /**
     * Id of the selected video; subclasses compare each item's id against it in isForViewType.
     */
    private String videoId;

    public BaseBubbleItem(Context context,String selectedVideoId, ImageLoadListener imageLoadListener) {
        this.context = context;
        this.videoId = selectedVideoId;
        this.imageLoader = imageLoadListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.antholog_bbble_item;
    }

    @Override
    @CallSuper
    public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
        TextView coverTagView = (TextView) holder.getView(R.id.cover_tag);
        TextView durationView = (TextView) holder.getView(R.id.play_duration);
        TextView playCountView = (TextView) holder.getView(R.id.play_count);
        TextView titleView = (TextView) holder.getView(R.id.title);
        ImageView covView = (ImageView) holder.getView(R.id.cover);
        TextView playCountPre = (TextView) holder.getView(R.id.play_pre);
        Typeface typeface = TypefaceCache.getInstance().getTypeface("selections_play_cnt_pre.ttf");
        playCountPre.setTypeface(typeface);
        playCountPre.setText(R.string.selections_play_cnt);

        //设置封面
        ImageLoader.getInstance().load(context, imageLoader, video.getCoverUrl(), covView, imageOptions);

        //设置时间长度
        durationView.setText(MediaUtils.formatDuration(video.getDuration() * 1000L));

        //设置播放次数
        FontTextUtil.applyNormalFont(playCountView);
        playCountView.setTypeface(TypefaceManager.getTypeface());
        playCountView.setText(MediaUtils.formatPlayCount(GlobalContext.getContext(), video.getPlayCount()));

        //设置内容类型标签
        if (!TextUtils.isEmpty(video.getWebisode().getVideoCoverTag())) {
            coverTagView.setVisibility(View.VISIBLE);
            coverTagView.setText(video.getWebisode().getVideoCoverTag());
        } else {
            coverTagView.setVisibility(View.GONE);
        }

        //设置视频标题和标签
        FontTextUtil.applyBoldFont(titleView);
        if (TextUtils.isEmpty(video.getWebisode().getVideoTitleIcon())) {
            titleView.setText(video.getTitle());
        } else {
            BubbleTagDrawable titleTagDrawable = new BubbleTagDrawable(
                    R.drawable.video_feeds_bubble_tag_bg, video.getWebisode().getVideoTitleIcon(), ResourceUtils.dpToPx(11f));
            // setMinWidth only stores the value and setPadding recomputes the size, so this order
            // is required. setPadding also loads the background bitmap; without it the tag has
            // zero height and no background.
            titleTagDrawable.setMinWidth(ResourceUtils.dpToPx(29f));
            titleTagDrawable.setPadding(ResourceUtils.dpToPx(3.67f), 0f, ResourceUtils.dpToPx(3.67f), 0f);
            DrawableSpan span = new DrawableSpan(titleTagDrawable, 0);
            // The two leading spaces act as placeholders: the span covers index 0 only, so the
            // first space is drawn as the tag and the second separates the tag from the title.
            SpannableStringBuilder builder = new SpannableStringBuilder("  " + video.getTitle());
            builder.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(builder);
        }
    }

    public String getVideoId() {
        return videoId;
    }
}

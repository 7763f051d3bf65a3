package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.typeface.TypefaceManager;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.callback.VideoCallback;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.shortvideo.R;

/**
 * Binds one entry of an anthology list: cover, duration, title, nickname and play count. The
 * selected entry gets a playing animation and highlight colors, while the other entries get the
 * normal colors. A tap on the row is passed to the VideoCallback together with the position.
 */
public class AnthologyContentDelegate implements ItemViewDelegate<OnlineVideo> {

  private VideoCallback videoCallback;

  private Context context;

  /**
   * The cover options are shared by all rows of this delegate; placeholder and error both use the
   * 16:9 default cover, and images are cached on disk and in memory.
   */
  ImageOptions coverOptions = new ImageOptions.ImageOptionsBuilder().setCacheOnDisk(true)
      .setCacheInMemory(true).setBlur(false)
      .setPlaceholder(R.drawable.ratio_16_9_video_default_cover)
      .setErrorImage(R.drawable.ratio_16_9_video_default_cover)
      .setScaleType(ImageView.ScaleType.CENTER_CROP).build();

  public AnthologyContentDelegate(Context context, VideoCallback videoCallback) {
    this.context = context;
    this.videoCallback = videoCallback;
  }

  @Override public int getLayoutId() {
    return R.layout.short_roll_full_anthology_content_item;
  }

  /**
   * It claims every item, so the adapter must decide which items reach it, for example by
   * registration order or key.
   */
  @Override public boolean isForViewType(OnlineVideo item, int position) {
    return true;
  }

  @Override public void convert(CommonViewHolder holder, OnlineVideo content, int position) {
    RelativeLayout itemRoot = (RelativeLayout) holder.getView(R.id.item_root);
    LottieAnimationView animationView = (LottieAnimationView) holder.getView(R.id.chosen_view_playing);
    itemRoot.setOnClickListener(view -> {
      if (videoCallback != null) {
        videoCallback.onVideoAction(content, position);
      }
    });
    // The share callback is invoked each time the row is bound, not on a click.
    if (videoCallback != null) {
      videoCallback.onVideoShare(content, position);
    }
    ImageView cover = (ImageView) holder.getView(R.id.video_cover);
    TextView videoDuration = (TextView) holder.getView(R.id.play_duration);
    TextView videoName = (TextView) holder.getView(R.id.video_title);
    TextView videoTag = (TextView) holder.getView(R.id.video_tag);
    TextView videoCount = (TextView) holder.getView(R.id.video_count);

    cover.setContentDescription(content.getTitle());
    videoCount.setTypeface(TypefaceManager.getTypeface());
    videoTag.setTypeface(TypefaceManager.getTypeface());

    ImageLoader.getInstance().displayImage(context, content.getCoverUrl(), cover, coverOptions);
    // The duration is stored in seconds and formatted from milliseconds, e.g. 90 becomes 90000 ms
    // before formatting.
    videoDuration.setText(MediaUtils.formatDuration(content.getDuration() * 1000L));
    videoName.setText(content.getTitle());
    videoTag.setText(content.getNickname());
    videoCount.setText(MediaUtils.formatPlayCount(context, content.getPlayCount()));
    // Both branches set every color and the animation visibility, so a recycled row never keeps
    // the previous entry's highlight.
    if (content.getIsSelected()) {
      animationView.setVisibility(View.VISIBLE);
      videoName.setTextColor(ResourceUtils.getColor(R.color.lib_theme_color));
      int color = ResourceUtils.getColor(R.color.short_fullscreen_popup_list_select_text_color);
      videoTag.setTextColor(color);
      videoCount.setTextColor(color);
    } else {
      animationView.setVisibility(View.GONE);
      videoName.setTextColor(ResourceUtils.getColor(R.color.short_video_anthology_title_color));
      videoTag.setTextColor(ResourceUtils.getColor(R.color.short_video_anthology_tag_color));
      videoCount.setTextColor(ResourceUtils.getColor(R.color.short_video_anthology_count_color));
    }
  }
}

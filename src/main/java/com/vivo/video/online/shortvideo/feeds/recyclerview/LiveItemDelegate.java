/*
 * Binds a live-stream row: cover or GIF preview, online count with a looping animation, anchor
 * name and avatar, follow button and share icon. Taps open the live room, the anchor's page, the
 * share dialog, or start inline playback. Behaviour depends on the stream's style type: style 2
 * shows a GIF layer, and style 3 may start inline playback through the PlayerControl on Wi-Fi.
 * Opening the room also posts a click event and sends a delayed trace report.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.FontTextUtil;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.online.bubble.view.DrawableSpan;
import com.vivo.video.online.dispatch.OnlineDispatcherProxy;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.widget.LiveInterestView;
import com.vivo.video.online.live.LiveItemClickEvent;
import com.vivo.video.online.live.LiveOperateManager;
import com.vivo.video.online.storage.LiveVideo;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.utils.MediaUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.live.LiveVideoReportBean;
import com.vivo.video.share.ShareDialogManager;
import com.vivo.video.shortvideo.R;

public class LiveItemDelegate implements ItemViewDelegate<OnlineVideo> {
  private Context context;

  private ImageLoadListener imageLoader;

  private PlayerControl feedsController;

  private LiveOperateManager liveOperateManager;

  /**
   * Holds the module id passed in, used as the source in live click reports.
   */
  private int reportFrom;

  public LiveItemDelegate(Context context, Integer moduleId, ImageLoadListener imageLoader
      , PlayerControl feedsController, LiveOperateManager liveOperateManager) {
    this.context = context;
    // moduleId is unboxed here, so it must be non-null or the constructor throws a
    // NullPointerException.
    this.reportFrom = moduleId;
    this.imageLoader = imageLoader;
    this.feedsController = feedsController;
    this.liveOperateManager = liveOperateManager;
  }

  @Override
  public int getLayoutId() {
    return R.layout.short_live_item_layout;
  }

  @Override
  public boolean isForViewType(OnlineVideo item, int position) {
    return item.getType() == 10;
  }

  @Override
  public void convert(CommonViewHolder holder, OnlineVideo video, int position) {
    // Items without live data are skipped entirely, leaving any listeners from a previous binding
    // of the recycled row in place.
    LiveVideo liveVideo = video.getLiveVideo();
    if (liveVideo == null) {
      return;
    }
    final int styleType = liveVideo.getStyleType();
    ImageView exposeCover = (ImageView) holder.getView(R.id.common_expose_cover);
    ImageView itemCover = (ImageView) holder.getView(R.id.live_item_cover);
    ImageView itemCoverGif = (ImageView) holder.getView(R.id.live_item_cover_gif);
    setTitle(((TextView) holder.getView(R.id.play_area_title)), liveVideo);
    TextView onlineNumber = (TextView) holder.getView(R.id.live_item_online_num);
    TextView userNickname = (TextView) holder.getView(R.id.user_nickname);
    ImageView userIcon = (ImageView) holder.getView(R.id.user_icon);
    final LottieAnimationView livingAnim = (LottieAnimationView) holder.getView(R.id.live_item_online_living);
    // Both are made visible on every bind, so a recycled row that had hidden them shows them
    // again.
    livingAnim.setVisibility(View.VISIBLE);
    onlineNumber.setVisibility(View.VISIBLE);
    // The callbacks are registered once per view. The direct call after them runs without waiting
    // for an attach event, for a view that is already on screen.
    if (livingAnim.getTag(R.id.live_item_online_living) == null) {
      livingAnim.setTag(R.id.live_item_online_living, Boolean.TRUE);
      livingAnim.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
        @Override public void onViewAttachedToWindow(View v) {
          livingAnim.playAnimation();
        }

        @Override public void onViewDetachedFromWindow(View v) {
          livingAnim.cancelAnimation();
        }
      });
    }
    livingAnim.playAnimation();
    onlineNumber.setText(MediaUtils.formatCount(liveVideo.getPopulationValue()));
    //预览图
    ImageLoader.getInstance().load(context, imageLoader, liveVideo.getCoverPic(), itemCover, ImageOptions.withAspectRatio(1.7777778F));
    //如果是gif类型， 显示gif
    if (styleType == 2) {
      if (liveVideo.isShowGif()) {
        itemCoverGif.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().load(context, imageLoader, liveVideo.getGifUrl(), itemCoverGif,
            ImageOptions.withAspectRatio(1.7777778F));
        //点击跳转直播间
        itemCoverGif.setOnClickListener(v -> openLiveRoom(liveVideo, position));
      } else {
        itemCoverGif.setVisibility(View.GONE);
      }
    } else {
      itemCoverGif.setVisibility(View.GONE);
    }
    onlineNumber.setText(MediaUtils.formatCount(liveVideo.getPopulationValue()));
    userNickname.setText(liveVideo.getName());
    FontTextUtil.setFont(userNickname, 0.7F);
    ImageLoader.getInstance().load(context, liveVideo.getAvatar(), userIcon);
    //点击跳转直播间
    itemCover.setOnClickListener(v -> openLiveRoom(liveVideo, position));
    final PlayControlView[] playControls = {null};
    // The exposed cover's tap does one of two things: for style 2 it reloads the GIF and stops
    // there, and for other styles it may start inline playback.
    exposeCover.setOnClickListener(new ThrottledClickListener() {
      @Override public void onSingleClick(View v) {
        if (styleType == 2) {
          itemCover.setVisibility(View.VISIBLE);
          itemCoverGif.setVisibility(View.VISIBLE);
          //预览图
          ImageLoader.getInstance().load(context, imageLoader, liveVideo.getGifUrl(), itemCoverGif,
              ImageOptions.withAspectRatio(1.7777778F));
          return;
        }
        if (feedsController == null) {
          return;
        }
        if (StringUtils.isEmpty(liveVideo.getVideoUrl())) {
          return;
        }
        boolean islistPlaying = feedsController.isPositionPlaying(position);

        // Inline playback starts only if this position is not already playing, the style is 3, and
        // Wi-Fi is connected; for example style 3 on mobile data does nothing.
        if (!islistPlaying && styleType == 3 && NetworkUtils.isWifiConnected()) {
          playControls[0] = feedsController.createPlayAware(position, video);
        }
      }
    });
    /** 点击跳转用户个人空间 */
    holder.getView(R.id.video_user_area).setOnClickListener(v -> openUploaderPage(context, liveVideo));
    /** 绑定关注状态展示层UI 初始化控件状态*/
    LiveInterestView mInterestView = (LiveInterestView) holder.getView(R.id.short_video_feeds_interest_view);
    mInterestView.setVisibility(View.VISIBLE);
    mInterestView.setModifyHeight(true);
    // The follow button starts from the stream's follow flag; the up-data object then carries the
    // anchor details and that same flag as "1" or "0".
    mInterestView.bindInterestData(liveVideo.isFollowed());
    InterestUpData interestUpData =
        new InterestUpData(liveVideo.getActorId(), liveVideo.getAvatar(), liveVideo.getName(), liveVideo.getChannelId(), "5",
            liveVideo.isFollowed() ? "1" : "0", "2");
    mInterestView.setUpData(interestUpData);
    ((ImageView) holder.getView(R.id.share_icon)).setOnClickListener(v -> shareLive(liveVideo));
  }

  /**
   * Unfollowed streams show the plain title; followed ones get an interest icon drawn in front of
   * it.
   */
  private void setTitle(TextView view, LiveVideo liveVideo) {
    if (view == null || liveVideo == null) {
      return;
    }
    if (!liveVideo.isFollowed()) {
      view.setText(liveVideo.getTitle());
      return;
    }
    Drawable mIconDrawable = ResourceUtils.getDrawableFromResource(R.drawable.video_interested_tag_image);
    mIconDrawable.setBounds(0, 0, mIconDrawable.getIntrinsicWidth(),
        mIconDrawable.getIntrinsicHeight());
    DrawableSpan mDrawableSpan = new DrawableSpan(mIconDrawable, 0);
    // Two spaces are prepended: the span replaces the first character with the icon, and the
    // second stays as a gap before the title text.
    SpannableStringBuilder builder = new SpannableStringBuilder("  " + liveVideo.getTitle());
    builder.setSpan(mDrawableSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    view.setText(builder);
  }

  private void openLiveRoom(LiveVideo item, int position) {
    if (item == null) {
      return;
    }
    // Only live types 1 and 2 open the room; any other type makes the tap do nothing.
    if (item.getLiveType() == 1 || item.getLiveType() == 2) {
      OnlineDispatcherProxy.getInstance().reportVideoEvent((Activity) context, IdUtils.toLong(item.getChannelId()),
          IdUtils.toLong(item.getChildChannelId()), 1, IdUtils.toLong(item.getPartnerActorId()), 16);
      org.greenrobot.eventbus.EventBus.getDefault().post(new LiveItemClickEvent());
      // The report records whether the row was style 3 as 1, or 0 for any other style.
      ReportFacade.onTraceDelayEvent("165|003|01|051", new LiveVideoReportBean(reportFrom, item.getActorId(), item.getChannelId(), position, item.getLiveType(), "1", 1, item.getStyleType() != 3 ? 0 : 1));
    }
  }

  /**
   * 跳转用户信息界面
   *
   * @param context the context
   * @param item    the video
   */
  private void openUploaderPage(Context context, LiveVideo item) {
    // Routes to the uploader page with the anchor id, a fixed entry source and uploader type, and
    // the current follow state as 1 or 0.
    if (context == null || item == null) {
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("uploader_id", item.getActorId());
    bundle.putInt("entry_from", 15);
    bundle.putInt("follow_state", item.isFollowed() ? 1 : 0);
    bundle.putInt("uploader_type", 6);
    RouteDispatcher.routeWithExtra(this.context, LinkConstants.uploaderActivityUrl, bundle);
  }

  private void shareLive(LiveVideo liveVideo) {
    if (liveVideo == null) {
      return;
    }
    ShareDialogManager shareDialogManager = new ShareDialogManager(context);
    // The share dialog shows poster share data built from the anchor id with fixed type arguments.
    shareDialogManager.showShareDialog(OnlineVideoHelper.createPosterShare(liveVideo.getActorId(), 29, 1));
  }


}

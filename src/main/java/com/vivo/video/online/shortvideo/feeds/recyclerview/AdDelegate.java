/*
 * Base for feed rows that show a game ad: convert looks up the row's views by overridable ids,
 * reports an exposure, and toggles the seamless-play cover views. When the ad has style 2 and app
 * info, it also wires a download button. It then attaches throttled click listeners to the cover,
 * bottom bar, whole row and share icon. Each listener is attached only if its view is visible and
 * its enable hook returns true. Subclasses supply the layout and type check, and override the
 * click hooks they enable. They call bindGameAd or bindMaterials after super.convert, because
 * those helpers write into the views that convert just looked up.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.CallSuper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.ActivityUtils;
import com.vivo.video.commonconfig.switches.PushSeamlessSwitch;
import com.vivo.video.online.R;
import com.vivo.video.online.ads.GameAdsReportHelper;
import com.vivo.video.online.model.GameAdsItem;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.GameAdDownloadUtils;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;
import com.vivo.video.share.ShareData;
import com.vivo.video.share.ShareDialogManager;

/**
 * 游戏广告抽象基类
 */
public abstract class AdDelegate implements ItemViewDelegate<OnlineVideo> {
  protected Context context;
  protected ImageLoadListener imageLoader;
  protected CommonDownLoadApkView downloadApkView;
  public Handler handler = new Handler();
  protected ImmersiveVideoAdapter immersiveManager;
  /**
   * These view fields are reassigned on every convert call, so they always point at the row bound
   * most recently; the bind helpers rely on that and must run after convert for the same row.
   */
  ImageView coverView;
  View bottomView;
  TextView tagView, titleView;
  ImageView shareIconView;
  /**
   * Set only by the four-argument constructor; with the two-argument one it stays null, so taps on
   * the seamless cover views do nothing.
   */
  private PlayerControl feedsController;
  private View videoCoverView;
  private View bottomCoverView;


  public AdDelegate(Context context, ImageLoadListener imageLoader) {
    this.context = context;
    this.imageLoader = imageLoader;
  }

  public AdDelegate(Context context, ImageLoadListener imageLoader, ImmersiveVideoAdapter immersiveManager,
                    PlayerControl feedsController) {
    this.context = context;
    this.imageLoader = imageLoader;
    this.immersiveManager = immersiveManager;
    this.feedsController = feedsController;
  }

  @Override
  public abstract boolean isForViewType(OnlineVideo item, int position);

  @CallSuper
  @Override
  public void convert(final CommonViewHolder holder, final OnlineVideo video, final int position) {
    GameAdsItem gameAd = video.getGameAd();
    //数据上报
    GameAdsReportHelper.reportExpose(gameAd, 1);
    // Ids come from overridable methods, so a subclass with a different layout overrides the id
    // methods instead of convert.
    tagView = (TextView) holder.getView(tagViewId());
    coverView = (ImageView) holder.getView(coverViewId());
    bottomView = holder.getView(bottomViewId());
    titleView = (TextView) holder.getView(titleViewId());
    shareIconView = (ImageView) holder.getView(shareIconId());
    shareIconView.setContentDescription(context.getResources().getString(R.string.talk_back_copy_url_and_negative));
    videoCoverView = holder.getView(com.vivo.video.shortvideo.R.id.seamless_item_video_cover_view);
    bottomCoverView = holder.getView(com.vivo.video.shortvideo.R.id.seamless_item_bottom_cover_view);
    // The seamless cover views are optional in the layout; when either one is absent, this whole
    // block is skipped and no listener is set on them.
    if (null != videoCoverView && null != bottomCoverView) {
      if (!PushSeamlessSwitch.isEnabled()) {
        videoCoverView.setVisibility(View.GONE);
        bottomCoverView.setVisibility(View.GONE);
      } else {
        boolean isSelected = video == null ? false : video.isImmersiveIsSelected();
        // With the switch on, the covers are hidden only for the selected item, so every other row
        // keeps a cover that catches the first tap and starts playback at that position.
        if (isSelected) {
          videoCoverView.setVisibility(View.GONE);
          bottomCoverView.setVisibility(View.GONE);
        } else {
          videoCoverView.setVisibility(View.VISIBLE);
          bottomCoverView.setVisibility(View.VISIBLE);
        }
        videoCoverView.setOnClickListener(new ThrottledClickListener() {
          @Override
          public void onSingleClick(View v) {
            if (null != feedsController) {
              feedsController.setPlayState(position, true, false, false);
            }
          }
        });
        bottomCoverView.setOnClickListener(new ThrottledClickListener() {
          @Override
          public void onSingleClick(View v) {
            if (null != feedsController) {
              feedsController.setPlayState(position, true, false, false);
            }
          }
        });
      }
    }
    downloadApkView = (CommonDownLoadApkView) holder.getView(R.id.common_downloader_apk_view);
    // Returning here also skips all the click wiring below, so a layout without the download view
    // or an item without a game ad gets no cover, bottom, row or share listeners.
    if (null == downloadApkView || null == video.getGameAd()) {
      return;
    }
    // The download button is shown only when adStyle is 2 and appInfo is present; in every other
    // case it is hidden so a recycled row does not keep a stale button.
    if (video.getGameAd().adStyle == 2) {
      if (video.getGameAd().appInfo != null) {
        downloadApkView.setVisibility(View.VISIBLE);
        // The context must be an AppCompatActivity because of this cast. The button presenter is
        // tied to the visible fragment's lifecycle when there is one, otherwise to the activity's.
        LifecycleOwner fragment = ActivityUtils.getVisibleFragment((AppCompatActivity) context);
        LifecycleOwner lifecycleOwner = fragment != null ? fragment : (AppCompatActivity) context;
        AdDownloadButtonPresenter presenter = new AdDownloadButtonPresenter.Builder()
            .setLifecycleOwner(lifecycleOwner)
            .setButtonView(downloadApkView)
            .setDownloadItem(GameAdDownloadUtils.createGameDownloadTask(video.getGameAd()))
            .setAdReportItem(ReportHelper.buildGameAdReportItem(video.getGameAd(), 1, 2, getAdType(0)))
            .build();
        // The presenter is handed to the view through an attach-to-window wrapper rather than
        // being kept in a field here.
        downloadApkView.setAttachToWindowListener(new ViewCallbackWrapper(presenter));
      } else {
        downloadApkView.setVisibility(View.GONE);
      }
    } else {
      downloadApkView.setVisibility(View.GONE);
    }

    // A one-element array lets the cover listener store the control it creates and the bottom
    // listener read it later, since the anonymous classes can only capture effectively final
    // locals.
    final PlayControlView[] playControls = {null};
    if (isVisible(coverView) && isPlayEnabled()) {
      coverView.setOnClickListener(new ThrottledClickListener() {
        @Override
        public void onSingleClick(View v) {
          PlayControlView<? extends BasePlayControlView> playControl = createPlayControl(v, holder, video, position);
          if (playControl != null) {
            playControls[0] = playControl;
          }
        }
      });
    }

    if (isVisible(bottomView) && isBottomClickEnabled()) {
      bottomView.setOnClickListener(new ThrottledClickListener() {
        @Override
        public void onSingleClick(View v) {
          // playControls[0] is null until the cover has been tapped and createPlayControl returned
          // a non-null control, so onBottomClick must accept a null control.
          onBottomClick(v, holder, video, position, playControls[0]);
        }
      });
    }
    // isContentClickEnabled defaults to false, so the whole-row listener and onContentClick are
    // reached only in subclasses that turn it on.
    if (isVisible(holder.getItemView()) && isContentClickEnabled()) {
      holder.getItemView().setOnClickListener(new ThrottledClickListener() {
        @Override
        public void onSingleClick(View v) {
          onContentClick(v, holder, video, position);
        }
      });
    }

    if (isVisible(shareIconView) && isShareEnabled()) {
      shareIconView.setOnClickListener(new ThrottledClickListener() {
        @Override
        public void onSingleClick(View v) {
          openShare(video);
        }
      });
    }
  }

  /**
   * Requires adsItem.video to be non-null; only a null adsItem is guarded. The cover is loaded at
   * a 16:9 aspect ratio (1.7777778).
   */
  protected void bindGameAd(GameAdsItem adsItem) {
    if (adsItem == null) {
      return;
    }
    tagView.setText(adsItem.tag);
    String imgUrl = adsItem.video.previewImgUrl;
    ImageLoader.getInstance().load(context, imageLoader, imgUrl, coverView,
        ImageOptions.withAspectRatio(1.7777778F));
    titleView.setText(adsItem.video.title);
    coverView.setContentDescription(adsItem.video.title);
  }

  /**
   * Title and description come from materials when present. The cover uses only the first entry of
   * the comma-separated fileUrl: "a.jpg,b.jpg" loads "a.jpg", and "," splits to an empty array, so
   * nothing is loaded.
   */
  protected void bindMaterials(GameAdsItem adsItem) {
    tagView.setText(adsItem.tag);
    if (adsItem.materials != null) {
      titleView.setText(adsItem.materials.title);
      coverView.setContentDescription(adsItem.materials.title);
    }
    if (adsItem.materials != null && adsItem.materials.fileUrl != null) {
      String[] images = adsItem.materials.fileUrl.split(",");
      if (images.length > 0) {
        ImageLoader.getInstance().load(context, imageLoader, images[0], coverView);
      }
    }
  }

  /**
   * Builds share data from the item and overrides its type, tab and source fields with fixed
   * values before showing the dialog; without a game ad it only logs an error.
   */
  protected void openShare(OnlineVideo item) {
    if (null == item.getGameAd()) {
      Logger.e("ShortAdDelegateController", "adsItem is null , error !");
      return;
    }
    ShareData shareData = OnlineVideoHelper.createGameAdShare(item);
    shareData.shareType = 102;
    shareData.tab = 1;
    shareData.sourceType = 6;
    ShareDialogManager shareDialogManager = new ShareDialogManager(context);
    shareDialogManager.showShareDialog(shareData);
  }

  /**
   * This default, and the two hooks after it, throw IllegalStateException, so a subclass that
   * enables a click must override the matching hook or the first tap will crash.
   */
  protected void onContentClick(View view, CommonViewHolder holder, OnlineVideo onlineVideo, int position) {
    throw new IllegalStateException("Before use, You have to implement this method");
  }

  protected void onBottomClick(View view, CommonViewHolder holder, OnlineVideo onlineVideo, int position, PlayControlView<? extends BasePlayControlView> playControl) {
    throw new IllegalStateException("Before use, You have to implement this method");
  }

  protected PlayControlView<? extends BasePlayControlView> createPlayControl(View view, CommonViewHolder holder, OnlineVideo onlineVideo, int position) {
    throw new IllegalStateException("Before use, You have to implement this method");
  }

  /**
   * A null view counts as not visible, so a missing id in the layout disables that listener
   * instead of failing.
   */
  private boolean isVisible(View v) {
    return v != null && v.getVisibility() == View.VISIBLE;
  }

  protected int coverViewId() {
    return R.id.common_expose_cover;
  }

  protected int bottomViewId() {
    return R.id.ads_bottom;
  }

  protected int titleViewId() {
    return R.id.ads_title;
  }

  protected int tagViewId() {
    return R.id.ads_tag;
  }

  protected int shareIconId() {
    return R.id.share_icon;
  }

  protected boolean isPlayEnabled() {
    return true;
  }

  protected boolean isBottomClickEnabled() {
    return true;
  }

  protected boolean isContentClickEnabled() {
    return false;
  }

  protected boolean isShareEnabled() {
    return true;
  }

  /**
   * Maps an ad slot to a report type that depends on whether an immersive adapter was given: 0
   * gives 3, or 12 with one; 1 gives 4, or 13 with one; any other value gives -1.
   */
  public int getAdType(int type) {
    switch (type) {
      case 0:
        return immersiveManager == null ? 3 : 12;
      case 1:
        return immersiveManager == null ? 4 : 13;
    }
    return -1;
  }
}

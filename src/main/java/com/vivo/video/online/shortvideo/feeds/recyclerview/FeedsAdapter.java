/*
 * Paged short-video feed adapter that registers one delegate per item type and builds all of them
 * in its constructor. The delegates share the module id, player controller, image loader and view
 * pager they are given. Two stored preferences feed the short-to-long delegate, along with a names
 * list owned by this adapter. Exposure tracking uses the common cover view id, and follow-state
 * changes are written back into the loaded data list.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.R;
import com.vivo.video.online.shortvideo.entrancecategory.delegate.EntranceContentDelegate;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.live.LiveOperateManager;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.recyclerview.OnlineAdapterCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频 分页 adapter
 *
 */
public class FeedsAdapter extends CommonExposeAdapter<OnlineVideo> implements OnlineAdapterCallback {

  /**
   * The field initializer runs before either constructor body, so the list is non-null when it is
   * passed to ShortToLongVideoItem.
   */
  private List<String> names = new ArrayList<>();

  public FeedsAdapter(Context context, Integer moduleId, PlayerControl feedsController,
      ImageLoadListener imageLoader, int itemHeight, CommonViewPager viewPager, String playFrom,
      LiveOperateManager liveOperateManager) {
    super(context, String.valueOf(moduleId));
    // Both values are read once at construction; an absent key gives 1 for the switch and 0 for
    // the permanent flag, so changes after the adapter is created are not seen.
    int shortToLongSwitch = PreferenceManager.getInstance().getPreferences()
        .getInt("shortToLongSwitch", 1);
    int shortToLongPermanent = PreferenceManager.getInstance().getPreferences()
        .getInt("short_to_long_permanent", 0);

    // Each key is the item type its delegate handles. Key 10 matches LiveItemDelegate's type
    // check. Each delegate is registered as it is added.
    addItemViewDelegate(56, new BannerViewDelegate(context, moduleId, imageLoader, viewPager));
    addItemViewDelegate(108, new EntranceItem(context, moduleId, imageLoader, itemHeight));
    addItemViewDelegate(117, new EntranceContentDelegate(context, moduleId, feedsController, imageLoader, itemHeight));
    // It receives this adapter's own names list instance; the second constructor adds to that same
    // instance after this call, so the entries land in the list the delegate was given.
    addItemViewDelegate(1, new ShortToLongVideoItem(context, moduleId, feedsController, imageLoader, playFrom, shortToLongSwitch, shortToLongPermanent, names));
    addItemViewDelegate(2, new OperateH5Item(context, moduleId, imageLoader));
    addItemViewDelegate(57, new OperateVideoItem(context, moduleId, imageLoader));
    addItemViewDelegate(58, new NativeOperaVideoItem(context, moduleId, feedsController, imageLoader, playFrom));
    addItemViewDelegate(100, new AdsVideoDelegate(context, moduleId, feedsController, imageLoader));
    addItemViewDelegate(102, new AdsVideoTypeCDelegate(context, moduleId, feedsController, imageLoader));
    addItemViewDelegate(101, new CardAdsDelegate(context, moduleId, imageLoader));
    addItemViewDelegate(103, new PictureAdsDelegate(context, moduleId, imageLoader));
    addItemViewDelegate(106, new VideoAdsDetailDelegate(context, moduleId, feedsController, imageLoader));
    addItemViewDelegate(107, new BannerAdsDelegate(context, imageLoader));
    addItemViewDelegate(104, new BubbleContentDelegate(context, moduleId, feedsController, imageLoader));
    addItemViewDelegate(105, new BubbleVideoItem(context, moduleId, imageLoader));
    addItemViewDelegate(109, new InteractiveAdsDelegate(context, imageLoader));
    addItemViewDelegate(110, new AdsVideoSimpleDelegate(context, moduleId, feedsController, imageLoader));
    addItemViewDelegate(115, new VideoItemDelegate(context, moduleId, feedsController, imageLoader));
    addItemViewDelegate(116, new PictureGameAdsDelegate(context, imageLoader));
    addItemViewDelegate(10, new LiveItemDelegate(context, moduleId, imageLoader, feedsController, liveOperateManager));
  }

  public FeedsAdapter(Context context, Integer moduleId, PlayerControl feedsController,
      ImageLoadListener imageLoader, int itemHeight, CommonViewPager viewPager, String playFrom,
      List<String> names, LiveOperateManager liveOperateManager) {
    // All delegates are built first by the other constructor, and the names are appended
    // afterwards; a null names argument leaves the list empty.
    this(context, moduleId,feedsController,imageLoader,itemHeight, viewPager, playFrom, liveOperateManager);
    if (names != null) {
      this.names.addAll(names);
    }
  }

  @Override public int getExposeViewId() {
    return R.id.common_expose_cover;
  }

  @Override
  public void onFollowStateChanged(String actorId, int status) {
    // Updates follow status for the actor across the items currently held by the adapter.
    OnlineVideoHelper.setFollowedInList(actorId, status, getDataList());
  }
}

/*
 * Feed adapter that registers five delegates with integer keys: banner, entrance grid, plain
 * video, native operate video, and a catch-all for unsupported rows. Exposure tracking is given
 * common_expose_cover as its view id. When a follow state changes, the uploader id, the new state
 * and this adapter's data list go to OnlineVideoHelper.setFollowedInList.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.ui.view.recyclerview.UnsupportedItemDelegate;
import com.vivo.video.online.R;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.widget.recyclerview.OnlineAdapterCallback;

public class ShortVideoFeedsAdapter extends CommonExposeAdapter<OnlineVideo> implements OnlineAdapterCallback {

    public ShortVideoFeedsAdapter(Context context,
            Integer category,
            PlayerControl playerControl,
            ImageLoadListener imageLoadListener,
            int style, CommonViewPager viewPager) {
        // The category is passed to the parent as a string.
        super(context, String.valueOf(category));
        addItemViewDelegate(56,
                new BannerViewDelegate(context, category, imageLoadListener, viewPager));
        addItemViewDelegate(108,
                new EntranceItem(context, category, imageLoadListener, style));
        addItemViewDelegate(1,
                new VideoFeedItem(context, category, playerControl, imageLoadListener));
        // NativeOperaVideoItem2 is built with a null tab.
        addItemViewDelegate(58,
                new NativeOperaVideoItem2(context, category, playerControl, imageLoadListener, null));
        // Registered under -1 through a raw ItemViewDelegate cast.
        addItemViewDelegate(-1,
                (ItemViewDelegate) new UnsupportedItemDelegate(context));
    }

    @Override
    public int getExposeViewId() {
        return R.id.common_expose_cover;
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onFollowStateChanged(String uploaderId, int followedState) {
        // Only the data list is handed over; no notify call is made here.
        OnlineVideoHelper.setFollowedInList(uploaderId, followedState, getDataList());
    }
}

/*
 * Builds the immersive feed adapter by registering one item delegate per integer view-type key in
 * the constructor. Each delegate's isForViewType decides which OnlineVideo items it draws, and its
 * getLayoutId picks the row layout. Every delegate shares the same context and PlayerControl, so
 * playback for all rows goes through one presenter. The ten delegates keyed 100 and above also get
 * the ImageLoadListener and this adapter, which they can call back through as an
 * OnlineAdapterCallback.
 */
package com.vivo.video.online.shortvideo.immersive.adapter;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.immersive.items.AdClickItem;
import com.vivo.video.online.shortvideo.immersive.items.ImmersiveAdsClickDelegate;
import com.vivo.video.online.shortvideo.immersive.items.ImmersiveAdsVideoDelegate;
import com.vivo.video.online.shortvideo.immersive.items.ImmersiveAdsVideoFilterDelegate;
import com.vivo.video.online.shortvideo.immersive.items.ImmersiveGameAdsPictureDelegate;
import com.vivo.video.online.shortvideo.immersive.items.ImmersiveGameAdsVideoFilterDelegate;
import com.vivo.video.online.shortvideo.immersive.items.ImmersivePictureAdsDelegate;
import com.vivo.video.online.shortvideo.immersive.items.ImmersivePictureAdsWithIdDelegate;
import com.vivo.video.online.shortvideo.immersive.items.ImmersivePlainPictureAdsDelegate;
import com.vivo.video.online.shortvideo.immersive.items.ImmersiveSimplePictureAdsDelegate;
import com.vivo.video.online.shortvideo.immersive.items.OperaVideoItem;
import com.vivo.video.online.shortvideo.immersive.items.ShortVideoItemViewDelegate;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.util.OnlineVideoHelper;
import com.vivo.video.online.widget.recyclerview.OnlineAdapterCallback;

public class ImmersiveVideoAdapter extends CommonExposeAdapter<OnlineVideo> implements OnlineAdapterCallback {

    public ImmersiveVideoAdapter(Context context, PlayerControl feedsPresenter,
                                 int fromType, int pageType,
                                 ImageLoadListener imageLoadListener) {
        super(context);

        // Only the first two delegates receive pageType. ShortVideoItemViewDelegate uses it to
        // choose report event ids, the share report source and the detail page entry code.
        addItemViewDelegate(1, new ShortVideoItemViewDelegate(context, fromType, feedsPresenter, pageType));
        addItemViewDelegate(5, new OperaVideoItem(context, fromType, feedsPresenter, pageType));
        addItemViewDelegate(100, new ImmersiveAdsVideoDelegate(context, fromType, feedsPresenter, imageLoadListener, this));
        addItemViewDelegate(102, new ImmersiveAdsVideoFilterDelegate(context, fromType, feedsPresenter, imageLoadListener, this));
        addItemViewDelegate(101, new ImmersivePictureAdsWithIdDelegate(context, fromType, feedsPresenter, imageLoadListener, this));
        addItemViewDelegate(103, new ImmersivePictureAdsDelegate(context, fromType, feedsPresenter, imageLoadListener, this));
        addItemViewDelegate(106, new AdClickItem(context, fromType, feedsPresenter, imageLoadListener, this));
        // The delegates keyed 107, 109 and 116 take the image listener before the presenter and
        // get no fromType, to match the constructors of their parent classes.
        addItemViewDelegate(107, new ImmersiveSimplePictureAdsDelegate(context, imageLoadListener, feedsPresenter, this));
        addItemViewDelegate(109, new ImmersivePlainPictureAdsDelegate(context, imageLoadListener, feedsPresenter, this));
        addItemViewDelegate(110, new ImmersiveAdsClickDelegate(context, fromType, feedsPresenter, imageLoadListener, this));
        addItemViewDelegate(115, new ImmersiveGameAdsVideoFilterDelegate(context, fromType, feedsPresenter, imageLoadListener, this));
        addItemViewDelegate(116, new ImmersiveGameAdsPictureDelegate(context, imageLoadListener, feedsPresenter
                , this));
    }

    @Override
    public void onFollowStateChanged(String contentId, int followed) {
        // Hands contentId and the new follow value to the helper together with this adapter's
        // current data list, so list items for that content can take the new state.
        OnlineVideoHelper.setFollowedInList(contentId, followed, getDataList());
    }
}

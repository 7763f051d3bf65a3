/*
 * Adapter delegate for card ads in the immersive list: it claims every item that
 * AdVideoTypes.isCardAd accepts and, in its openDetail override of the parent delegate's hook,
 * pushes an H5 ad detail fragment over the list. openDetail reads the window position of the
 * clicked view's parent, resumes the player, records click scene 1, then builds the V2 or classic
 * fragment according to AdsBeanHelper.isV2Ads and adds it to detail_container with slide
 * animations and a back-stack entry. An item whose ad or ad video is missing gets a toast instead
 * of a page.
 */
package com.vivo.video.online.shortvideo.immersive.items;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.ads.AdsActionHandler;
import com.vivo.video.online.ads.AdsBeanHelper;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoAdsH5Fragment;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoAdsV2H5Fragment;
import com.vivo.video.online.shortvideo.feeds.listener.PlayerControl;
import com.vivo.video.online.shortvideo.feeds.recyclerview.AdVideoTypes;
import com.vivo.video.online.shortvideo.immersive.adapter.ImmersiveVideoAdapter;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.shortvideo.R;

/*
 * Ads item that opens the ads detail page on click.
 */
public class AdClickItem extends ImmersiveAdsVideoDelegate {

    public AdClickItem(Context context, int layoutId, PlayerControl playerControl, ImageLoadListener imageLoader,
                       ImmersiveVideoAdapter adapter) {
        super(context, layoutId, playerControl, imageLoader, adapter);
    }

    @Override
    public boolean isForViewType(OnlineVideo video, int position) {
        return AdVideoTypes.isCardAd(video);
    }

    @Override
    protected void openDetail(View view, OnlineVideo onlineVideo, PlayControlView<? extends BasePlayControlView> videoView) {
        // The parent's window position is filled in here and passed to whichever fragment factory
        // is chosen below.
        int[] location = new int[2];
        ((View) view.getParent()).getLocationInWindow(location);
        if (videoView != null) {
            videoView.onResume();
        }
        AdsActionHandler.recordClickScene(1);
        // The cast requires the delegate to have been built with a FragmentActivity context; any
        // other Context throws ClassCastException here.
        FragmentActivity activity = (FragmentActivity) context;
        AdsItem ad = onlineVideo.getAd();
        if (ad != null && ad.video != null) {
            // The detail page gets 0 when there is no immersive list and 2 when there is one.
            int fromType = (immersiveController == null) ? 0 : 2;
            ShortVideoState.setSourcePage(ad.video.videoId);
            ShortVideoAdsH5Fragment h5Fragment = AdsBeanHelper.isV2Ads(ad)
                    ? ShortVideoAdsV2H5Fragment.newInstance2(ad, location, fromType)
                    : ShortVideoAdsH5Fragment.newInstance(ad, location, fromType);
            // addToBackStack lets Back pop the detail page with the exit animation, and
            // commitAllowingStateLoss lets the transaction run even after the activity has saved
            // its state.
            activity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right,
                            R.anim.exit_to_right)
                    .add(R.id.detail_container, h5Fragment)
                    .addToBackStack(null)
                    .commitAllowingStateLoss();
        } else {
            // The toast reuses the load_more_footer_fail string from the online module's
            // resources.
            ToastUtils.showResource(com.vivo.video.online.R.string.load_more_footer_fail);
        }
    }
}

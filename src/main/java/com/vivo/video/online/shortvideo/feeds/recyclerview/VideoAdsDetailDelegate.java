/*
 * Video-ad delegate for card-style ad rows that opens an H5 detail fragment in place of the
 * parent's detail fragment. Template ads get the V2 H5 fragment and every other ad gets the plain
 * H5 fragment. The parent's tap, report and inline-player logic is kept as is.
 */
package com.vivo.video.online.shortvideo.feeds.recyclerview;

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
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.shortvideo.R;

public class VideoAdsDetailDelegate extends AdsVideoDelegate {

    public VideoAdsDetailDelegate(Context context, int position, PlayerControl playerManager, ImageLoadListener loadListener) {
        super(context, position, playerManager, loadListener);
    }

    @Override
    public boolean isForViewType(OnlineVideo item, int position) {
        // Claims rows that AdVideoTypes classifies as card ads.
        return AdVideoTypes.isCardAd(item);
    }

    @Override
    public void openDetail(View view, OnlineVideo item, PlayControlView<? extends BasePlayControlView> playView) {
        int[] location = new int[2];
        ((View) view.getParent()).getLocationInWindow(location);
        // Resumes the player before the fragment is added on top.
        if (playView != null) {
            playView.onResume();
        }
        // The ad action is reported before the ad and video check, so it is reported even when
        // only the toast is shown.
        AdsActionHandler.reportAdAction(getAdActionType(1));
        FragmentActivity activity = (FragmentActivity) context;
        AdsItem adsItem = item.getAd();
        // With no ad or no ad video, a load-failure toast is shown and no fragment is opened.
        if (adsItem == null || adsItem.video == null) {
            ToastUtils.showResource(com.vivo.video.online.R.string.load_more_footer_fail);
            return;
        }

        // The from value is 2 when an immersive controller is present, otherwise 0; the ad's video
        // id is recorded as the source page before the fragment is built.
        int from = immersiveController != null ? 2 : 0;
        ShortVideoState.setSourcePage(adsItem.video.videoId);
        ShortVideoAdsH5Fragment fragment;
        // The fragment choice depends only on AdsBeanHelper.isTemplateAd; unlike the parent, the
        // item size is not passed.
        if (AdsBeanHelper.isTemplateAd(adsItem)) {
            fragment = ShortVideoAdsV2H5Fragment.newInstance2(adsItem, location, from);
        } else {
            fragment = ShortVideoAdsH5Fragment.newInstance(adsItem, location, from);
        }
        // The fragment is added into detail_container rather than replacing it, and placed on the
        // back stack so Back removes it; commitAllowingStateLoss lets the commit go through even
        // after the activity state has been saved.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right, R.anim.exit_to_right)
                .add(R.id.detail_container, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }
}

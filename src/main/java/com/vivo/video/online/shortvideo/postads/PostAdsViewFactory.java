/*
 * Static factory for the post-roll ad control views and float views, plus the Wi-Fi hint toast.
 * Each create method returns a new instance on every call. createFullScreenControlView chooses
 * between the shared-player and single-player variants by its flag. PostAdsFloatController builds
 * both its detail and list float views through createListFloatView.
 */
package com.vivo.video.online.shortvideo.postads;

import android.content.Context;

import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.shortvideo.postads.fullscreen.ShortVideoPostAdsFullScreenControlView;
import com.vivo.video.online.shortvideo.postads.fullscreen.ShortVideoPostAdsFullScreenControlViewSharePlayer;
import com.vivo.video.online.shortvideo.postads.fullscreen.ShortVideoPostAdsFullScreenControlViewSinglePlayer;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.sdk.vcard.VCardUtils;

public class PostAdsViewFactory {

    public static ShortVideoPostAdsListControlView createListControlView(Context context, OnlineVideo onlineVideo) {
        // The created control view keeps the given video as its current video.
        return new ShortVideoPostAdsListControlView(context, onlineVideo);
    }

    public static ShortVideoPostAdsDetailControlView createDetailControlView(Context context) {
        return new ShortVideoPostAdsDetailControlView(context);
    }

    public static ShortVideoPostAdsFullScreenControlView createFullScreenControlView(Context context, boolean shareView) {
        // true selects the shared-player variant and false the single-player one.
        if (shareView) {
            return new ShortVideoPostAdsFullScreenControlViewSharePlayer(context);
        } else {
            return new ShortVideoPostAdsFullScreenControlViewSinglePlayer(context);
        }
    }


    public static PostAdsListFloatView createListFloatView(Context context, PostAdsItem postAdsItem) {
        return new PostAdsListFloatView(context, postAdsItem);
    }

    public static void showWifiHint() {
        // The toast only appears when the device is neither on Wi-Fi nor on a network VCardUtils
        // reports as free; load() calls this only when the network is unavailable.
        if (!NetworkUtils.isWifiConnected() &&
                !VCardUtils.isCurrentFreeNetwork()) {
            ToastUtils.showCenteredResource(R.string.has_load_in_wifi);
        }
    }

}

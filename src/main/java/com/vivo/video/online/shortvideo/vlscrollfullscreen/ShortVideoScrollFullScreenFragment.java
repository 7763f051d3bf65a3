/*
 * Opens the same full-screen page as its parent, but as this subclass, and adds the post-roll ad's
 * item and current time to the arguments. It reuses the parent's arguments() and show(), so the
 * list copy and the empty-list rule work the same way.
 */
package com.vivo.video.online.shortvideo.vlscrollfullscreen;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.postads.model.PostAdsItem;

import java.util.ArrayList;

/** The full-screen stream page entered from a post-roll ad, which it finishes first. */
public class ShortVideoScrollFullScreenFragment extends ShortVideoFullScreenFragment {
    public static void show(FragmentManager fragmentManager, ArrayList<OnlineVideo> videos, boolean landScape,
                            boolean showPrevNext, int playerFrom, int streamType, int postAdsCurrentTime,
                            PostAdsItem postAdsItem) {
        Bundle bundle = arguments(videos, landScape, showPrevNext, playerFrom, streamType);
        // Without a first video, neither the page nor the ad values are used.
        if (bundle == null) {
            return;
        }
        bundle.putInt("post_ads_current_time", postAdsCurrentTime);
        bundle.putParcelable("post_ads_item", postAdsItem);
        show(fragmentManager, new ShortVideoScrollFullScreenFragment(), bundle, videos);
    }
}

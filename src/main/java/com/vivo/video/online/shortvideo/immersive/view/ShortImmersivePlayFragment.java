package com.vivo.video.online.shortvideo.immersive.view;

import android.os.Bundle;

import com.vivo.video.online.storage.OnlineVideo;

/**
 * The immersive page opened from a long-video card: it plays the card's video first, then the
 * videos recommended after it.
 */
public class ShortImmersivePlayFragment extends ShortImmersiveRecommendFragment {
    public static ShortImmersivePlayFragment newInstance(OnlineVideo video, Integer categoryType, Integer shadowFrom) {
        ShortImmersivePlayFragment fragment = new ShortImmersivePlayFragment();
        Bundle args = new Bundle();
        args.putParcelable("short_detail_recommend_key", video);
        args.putInt("categoty_id", categoryType);
        args.putInt("from", shadowFrom);
        fragment.setArguments(args);
        return fragment;
    }
}

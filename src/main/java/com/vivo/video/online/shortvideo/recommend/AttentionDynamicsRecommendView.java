package com.vivo.video.online.shortvideo.recommend;

import android.content.Context;

/** The "recommended next" view shown after a video of the followed uploaders' feed ends. */
public class AttentionDynamicsRecommendView extends ShortVideoPlayerRecommendView {
    public AttentionDynamicsRecommendView(Context context) {
        super(context);
    }
}

package com.vivo.video.online.shortvideo.immersive.model;

import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoModel;

/** The immersive page's first videos: those recommended after the video it opened from. */
public class ImmersiveVideoDataSource {
    public static Repository create() {
        return RepositoryAdapter.of(new RecommendVideoModel());
    }
}

package com.vivo.video.online.model;

import java.util.List;

/** The shows the user follows, shown by the follow-TV template (module type 11). */
public class FollowTvBean {
    public List<VideosBean> videos;

    public List<VideosBean> getVideos() {
        return videos;
    }

    /** A followed show: the usual video item plus its long-video details. */
    public static class VideosBean extends Videos {
        private LongVideoExt longVideoExt;

        public LongVideoExt getLongVideoExt() {
            return longVideoExt;
        }
    }
}

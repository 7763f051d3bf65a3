package com.vivo.video.online.shortvideo.network.input;

import android.support.annotation.Keep;

import java.util.Objects;

/**
 * Asks for one short video's details. It is also the cache key of the detail repository, so two
 * inputs for the same request are equal.
 */
@Keep
public class ShortVideoDetailInput {
    private String videoId;
    private String partnerVideoId;
    /** Where the request comes from, e.g. 17 for the feed's play launcher. */
    private int pageType;
    private int type;

    public ShortVideoDetailInput(String videoId, String partnerVideoId, int pageType, int type) {
        this.videoId = videoId;
        this.partnerVideoId = partnerVideoId;
        this.pageType = pageType;
        this.type = type;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getPartnerVideoId() {
        return partnerVideoId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ShortVideoDetailInput)) {
            return false;
        }
        ShortVideoDetailInput that = (ShortVideoDetailInput) o;
        return pageType == that.pageType && type == that.type && Objects.equals(videoId, that.videoId)
                && Objects.equals(partnerVideoId, that.partnerVideoId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(videoId, partnerVideoId, pageType, type);
    }
}

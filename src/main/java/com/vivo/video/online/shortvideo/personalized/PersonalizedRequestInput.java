package com.vivo.video.online.shortvideo.personalized;

import android.support.annotation.Keep;

/** Asks for one topic and a page of its videos. */
@Keep
public class PersonalizedRequestInput {
    private String albumId;
    private int pageNo;

    public PersonalizedRequestInput(String albumId, int pageNo) {
        this.albumId = albumId;
        this.pageNo = pageNo;
    }

    public String getAlbumId() {
        return albumId;
    }
}

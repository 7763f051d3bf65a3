package com.vivo.video.online.shortvideo.personalized;

public class PersonalizedRequestInput {
    private boolean albumId;

    public boolean getAlbumId() {
        return albumId;
    }
}

package com.vivo.video.online.shortvideo.immersive;

import static org.junit.Assert.assertSame;

import com.vivo.video.online.storage.OnlineVideo;

import org.junit.Test;

import java.util.Collections;
import java.util.List;

/** The playlist handed to the immersive page is the one the page reads. */
public class ImmersiveVideoManagerTest {

    @Test
    public void playlistHandedOverIsReadByThePage() {
        List<OnlineVideo> videos = Collections.singletonList(new OnlineVideo());
        ImmersiveVideoManager.getInstance().setVideos(videos);
        assertSame(videos, ImmersiveVideoCache.getInstance().getVideoList());
    }
}

package com.vivo.video.online.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.video.online.storage.OnlineVideo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Job 46: after a follow, the videos of that uploader in a list show as followed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineVideoHelperTest {

    private static OnlineVideo video(String uploaderId) {
        OnlineVideo video = new OnlineVideo();
        video.setUploaderId(uploaderId);
        return video;
    }

    @Test
    public void followMarksOnlyThatUploadersVideos() {
        OnlineVideo a = video("up1");
        OnlineVideo b = video("up2");
        OnlineVideo c = video("up1");
        OnlineVideoHelper.setFollowedInList("up1", 1, Arrays.asList(a, b, c));
        assertEquals(1, a.getFollowed());
        assertEquals(0, b.getFollowed());
        assertEquals(1, c.getFollowed());
        OnlineVideoHelper.setFollowedInList("up1", 0, Arrays.asList(a, b, c));
        assertEquals(0, a.getFollowed());
    }
}

package com.vivo.localserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.video.online.like.model.LikeCancelRequest;
import com.vivo.video.online.like.model.LikeSetRequest;
import com.vivo.video.online.like.network.input.LikeCancelInput;
import com.vivo.video.online.like.network.input.LikeSetInput;
import com.vivo.video.online.like.network.output.LikeCancelOutput;
import com.vivo.video.online.like.network.output.LikeSetOutput;
import com.vivo.video.online.shortvideo.detail.model.ShortVideoDetailModel;
import com.vivo.video.online.shortvideo.network.input.ShortVideoDetailInput;
import com.vivo.video.online.storage.OnlineVideo;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** A video like sent through the like requests is stored and counted in the video's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LikeServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        TestApp.startNetwork();
    }

    @Test
    public void likeIsStoredAndCountedUntilCancelled() {
        // Other tests like v4 on the shared server too, some as the user this test likes as (a
        // signed-out guest): the count is read once that user's like is taken back.
        Await.<LikeCancelOutput>item(callback -> new LikeCancelRequest().loadItem(callback, new LikeCancelInput("v4", 1, 0)));
        int before = detail("v4").getLikedCount();
        Await.<LikeSetOutput>item(callback -> new LikeSetRequest().loadItem(callback, new LikeSetInput("v4", 1, 0)));
        OnlineVideo liked = detail("v4");
        assertEquals(1, liked.getUserLiked());
        assertEquals(before + 1, liked.getLikedCount());
        Await.<LikeCancelOutput>item(callback -> new LikeCancelRequest().loadItem(callback, new LikeCancelInput("v4", 1, 0)));
        assertEquals(before, detail("v4").getLikedCount());
    }

    /** The server's detail of the video, as the detail page loads it. */
    public static OnlineVideo detail(String videoId) {
        return Await.item(callback -> new ShortVideoDetailModel().loadItem(callback, new ShortVideoDetailInput(videoId, null, 1, 1)));
    }
}

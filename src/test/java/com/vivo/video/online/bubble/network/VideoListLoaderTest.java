package com.vivo.video.online.bubble.network;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v4.app.FragmentActivity;

import com.vivo.localserver.ContentServer;
import com.vivo.video.baselibrary.model.DataSource2;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.Screens;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoRecommendModel;
import com.vivo.video.online.storage.OnlineVideo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The bubble page's album list keeps only the answer of its newest load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoListLoaderTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    /**
     * The page asks for its album list again (a new video, a retry) after the first answer has
     * come but before the page has taken it: the list holds the album once, not twice.
     */
    @Test
    public void aLoadStartedAgainDropsTheEarlierAnswer() throws InterruptedException {
        Screens.startNetwork();
        ActivityController<FragmentActivity> opened = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity page = opened.get();
        VideoListLoader loader = VideoListLoader.create(new SmallVideoRecommendModel());
        SelectionsInput album = new SelectionsInput("n1", -1);

        loader.loadVideos(page, album, null);
        Thread.sleep(1000);
        List<List<OnlineVideo>> answers = new ArrayList<>();
        loader.loadVideos(page, album, new DataSource2.ListCallback<OnlineVideo>() {
            @Override
            public void onList(List<OnlineVideo> list) {
                answers.add(list);
            }

            @Override
            public void onError(NetException e) {
                throw new AssertionError(e);
            }
        });
        Screens.until(() -> !answers.isEmpty());

        assertEquals(3, loader.getVideos().size());
        // the activity tracker the network start registered counts started activities
        opened.pause().stop().destroy();
    }
}

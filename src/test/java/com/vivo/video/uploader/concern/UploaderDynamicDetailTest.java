package com.vivo.video.uploader.concern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import com.vivo.localserver.ContentServer;
import com.vivo.video.baselibrary.ui.view.VerticalViewPager;
import com.vivo.video.online.Screens;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.uploader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A small video tapped in the followed uploaders' updates opens their small-video pages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploaderDynamicDetailTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        Screens.startNetwork();
        UploaderDynamicVideoManager.getInstance().clear();
    }

    @After
    public void close() {
        Screens.closeAll();
        UploaderDynamicVideoManager.getInstance().clear();
    }

    /** The updates list holds a short video before the small ones: the tapped small video opens first. */
    @Test
    public void theTappedSmallVideoOpensFirst() {
        UploaderDynamicVideoManager.getInstance().addVideos(Arrays.asList(video("v1", 2, "Bees at work in slow motion"),
                video("s1", 1, "Red leaves in one minute"), video("s4", 1, "Grebes diving at the lake"),
                video("s5", 1, "Kites over the harbour")));
        Bundle extras = new Bundle();
        extras.putString("video_id", "s4");
        UploaderDynamicSmallVideoDetailActivity page = Screens.open(UploaderDynamicSmallVideoDetailActivity.class, extras);
        // its pages are the three small videos; the one on screen is the tapped one's
        VerticalViewPager pager = Screens.seen(page.findViewById(R.id.detail_view_pager));
        Screens.until(() -> pager.getChildCount() > 1);
        assertEquals(1, pager.getCurrentItem());
    }

    /** Leaving the small-video pages puts back the updates list as it was before they loaded more. */
    @Test
    public void leavingTheDetailKeepsTheUpdatesList() {
        UploaderDynamicVideoManager manager = UploaderDynamicVideoManager.getInstance();
        List<OnlineVideo> first = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            first.add(video("a" + i, 1, "A" + i));
        }
        // the updates list's first page, as its refresh puts it in
        manager.prependVideos(first);
        List<OnlineVideo> more = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            more.add(video("b" + i, 1, "B" + i));
        }
        // the pages' load more, then the user leaves them
        manager.addVideos(more);
        manager.rollbackVideos();
        assertEquals(first, manager.getVideos());
    }

    private static OnlineVideo video(String id, int type, String title) {
        OnlineVideo video = new OnlineVideo();
        video.setVideoId(id);
        video.setType(type);
        video.setTitle(title);
        video.setVideoType(2);
        return video;
    }
}

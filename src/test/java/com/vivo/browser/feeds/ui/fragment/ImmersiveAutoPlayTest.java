package com.vivo.browser.feeds.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.vivo.browser.feeds.article.VideoItemFactory;
import com.vivo.browser.feeds.article.model.ImmersiveVideoItem;
import com.vivo.browser.feeds.hotnews.HotNewsModuleFragment;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.localserver.ContentServer;
import com.vivo.news.immersive.NewsAutoPlayVideoFragment;
import com.vivo.news.mainpage.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Job 24: a feed video marked for immersive play opens the auto-play list, which plays it. */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveAutoPlayTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    private static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    /** The shared player outlives the test's app; it is let go as the app's exit does. */
    @org.junit.After
    public void releasePlayer() {
        VideoPlayManager.getInstance().release();
    }

    @Test
    public void anImmersiveFeedVideoOpensTheAutoPlayListPlayingIt() throws Exception {
        MainActivity main = VideoChannelTest.startMain();
        FeedListBaseFragment page = (FeedListBaseFragment) find(main, HotNewsModuleFragment.class).getCurrentFragment();

        ImmersiveVideoItem video = new ImmersiveVideoItem();
        video.docId = "v3";
        video.setVideoId("v3");
        video.title = "Saturn through a small telescope";
        video.setVideo(true);
        video.immersivePlay = true;
        video.articleVideoItem = VideoItemFactory.createFromModel(video);
        page.onListItemClick(video, 0);
        idle(2000);

        NewsAutoPlayVideoFragment list = find(main, NewsAutoPlayVideoFragment.class);
        assertNotNull(list);
        VideoPlayManager player = VideoPlayManager.getInstance();
        for (int i = 0; i < 100 && !player.isPlayerPlaying(); i++) {
            idle(50);
        }
        assertTrue(player.isPlayerPlaying());
        assertEquals("v3", player.getCurrentVideo().getTitle());
        // It plays in a row of the auto-play list.
        android.view.ViewParent row = player.getVideoContainer().getParent();
        while (row != null && row != list.getView()) {
            row = row.getParent();
        }
        assertNotNull(row);
    }
}

/*
 * Robolectric tests of video auto-play. One opens the auto-play dialog from Mine's settings list,
 * checks its layout and taps the close choice. The other makes wifi the active network, opens the
 * main page's SCIENCE channel through VideoChannelTest's helpers, and waits for the video row to
 * play once it is scrolled into place. The player is a shared singleton, released after each test.
 */
package com.vivo.news.mine.settings;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.view.View;
import android.widget.TextView;

import com.vivo.news.Seen;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.hotnews.HotNewsModuleFragment;
import com.vivo.browser.feeds.ui.fragment.VideoChannelTest;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.localserver.ContentServer;
import com.vivo.video.online.Screens;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.news.mine.MineFragment;
import com.vivo.news.mine.R;
import com.vivo.news.mine.settings.dialog.AutoPlayDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The auto-play row of the settings opens the play-mode dialog; a choice is stored and shown on the row. */
@RunWith(RobolectricTestRunner.class)
public class AutoPlaySettingTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as it is drawn
    public void chosenPlayModeIsStoredAndShownOnTheRow() {
        // The mode starts at 1, so the later value 3 can come only from the dialog's choice.
        HotNewsSettings.setVideoAutoPlay(1);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = new MineFragment(() -> { });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView settings = fragment.getView().findViewById(R.id.setting_recyclerView);
        // The second row is the auto-play setting.
        RecyclerView.ViewHolder row = settings.findViewHolderForAdapterPosition(1);
        Screens.tap(seen(row.itemView));
        shadowOf(Looper.getMainLooper()).idle();

        // The dialog sits in the fragment's child fragment manager under VIDEO_AUTO_PLAY_DIALOG.
        AutoPlayDialog dialog = (AutoPlayDialog) fragment.getChildFragmentManager().findFragmentByTag("VIDEO_AUTO_PLAY_DIALOG");
        assertEquals(host.getString(R.string.hotnews_mine_video_auto_play),
                ((TextView) seen(dialog.getView().findViewById(R.id.dialog_title))).getText().toString());
        // the current mode's check mark shows, apart from the mode's name, which reads whole
        Rect mark = new Rect(), words = new Rect();
        // Both rects are global visible rects, so they compare in the same window coordinates.
        seen(dialog.getView().findViewById(R.id.wifi_and_mobile_auto_play_img)).getGlobalVisibleRect(mark);
        TextView mode = Seen.whole(Screens.text(dialog.getView(), host.getString(R.string.hotnews_wifi_and_mobile_auto_play_short_txt)));
        mode.getGlobalVisibleRect(words);
        assertTrue(words + " " + mark, !Rect.intersects(words, mark));
        // After close_auto_play is tapped, the stored mode must be 3 and the row must show the
        // not-auto-play text.
        Screens.tap(seen(dialog.getView().findViewById(R.id.close_auto_play)));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, HotNewsSettings.getVideoAutoPlay());
        assertEquals(host.getString(R.string.hotnews_not_auto_play_short_txt),
                ((TextView) row.itemView.findViewById(R.id.setting_desc)).getText().toString());
    }

    @After
    public void releasePlayer() {
        VideoPlayManager.getInstance().release();
    }

    @Test
    public void onWifiTheVideoRowPlaysByItselfOnceItRestsOnTheScreen() throws Exception {
        // The server is started inside this test because only this test loads a channel from it.
        ContentServer.start();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected TYPE_WIFI network the active one before the main page starts.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        HotNewsSettings.setVideoAutoPlay(2);
        MainActivity main = VideoChannelTest.startMain();
        HotNewsModuleFragment news = VideoChannelTest.find(main, HotNewsModuleFragment.class);
        ListView list = VideoChannelTest.tapChannel(news, "SCIENCE");
        int[] position = {-1};
        // Scans the adapter for the article feed with docId fv3, keeping the last index it finds,
        // and waits until one is found.
        Screens.until(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof ArticleFeed && "fv3".equals(((ArticleFeed) item).docId)) {
                    position[0] = i;
                }
            }
            return position[0] >= 0;
        });

        // the reader scrolls the video's row to the top of the list and lets go
        list.smoothScrollToPositionFromTop(position[0], 0, 100);
        VideoPlayManager player = VideoPlayManager.getInstance();
        Screens.until(player::isPlayerPlaying);
        assertEquals("v3", player.getCurrentVideo().getTitle());
        // The row's child index is its adapter position minus the first visible position. Its
        // video container must be the very view the player uses.
        View row = list.getChildAt(position[0] - list.getFirstVisiblePosition());
        assertTrue(player.getVideoContainer() == row.findViewById(R.id.adv_video_container));
        // the playing video lies over the row's play icon
        VideoChannelTest.liesOver(player.getVideoContainer(), R.id.video_play);
    }
}

/*
 * Opens the main activity on a simulated mobile connection, with ContentServer serving the feed,
 * then moves to the short-video tab and taps the first video's cover. It waits for the mobile-data
 * prompt and checks its text against a size pattern. It then climbs the parent chain to the
 * control view that holds the prompt, taps continue and waits for that view's player to play.
 * Screens.closeAll runs after the test.
 */
package com.vivo.video.player;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertTrue;

import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.video.online.Screens;
import com.vivo.video.online.shortvideo.ShortVideoTabTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * On mobile data a video of the Videos tab does not start before the user confirms; the
 * prompt tells the video's size as the server gives it, and "continue" plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileDataPlayTest {

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void videoWaitsForTheConfirmationOnMobileData() throws Exception {
        ContentServer.start();
        PlayerControlsTest.network(ConnectivityManager.TYPE_MOBILE);
        HotNewsSettings.setSignedPrivacyDeclare(true);
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.tap(seen(main.findViewById(com.vivo.news.R.id.hotnews_tab_short_video)));
        RecyclerView list = ShortVideoTabTest.shownList(main);
        // the first row's cover tapped (the store's videos are 2 to 23.4 MB)
        Screens.tap(seen(list.getChildAt(0).findViewById(R.id.common_expose_cover)));
        // Waits until the info view exists and has a width, which means it has been laid out
        // before its text is read.
        Screens.until(() -> main.findViewById(R.id.tv_confirm_info) != null && main.findViewById(R.id.tv_confirm_info).getWidth() > 0);
        String info = ((TextView) seen(main.findViewById(R.id.tv_confirm_info))).getText().toString();
        // The size needs two decimals, as in "about 12.34 MB"; info is passed as the message so
        // that a failure shows the actual text.
        assertTrue(info, info.matches("Playing this video uses about \\d+\\.\\d\\d MB of mobile data"));

        View open = seen(main.findViewById(R.id.video_net_open_video));
        View control = open;
        // Walks up from the continue button to its nearest BasePlayControlView ancestor; this
        // needs the button to sit inside one.
        while (!(control instanceof BasePlayControlView)) {
            control = (View) control.getParent();
        }
        Screens.tap(open);
        // The controller is read from the same control that showed the prompt, so the wait is on
        // the video that was confirmed.
        PlayerController player = ((BasePlayControlView) control).getPlayerController();
        Await.until(player::isPlaying);
    }
}

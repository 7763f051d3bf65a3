package com.vivo.video.online;

import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.vivo.localserver.ContentServer;
import com.vivo.video.online.shortvideo.detail.activity.ShortVideoDetailActivity;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoFullScreenFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/** Job 48 under the app class: the full-screen button of a short video's detail opens it full screen. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoFullScreenTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void fullScreenButtonOpensTheVideoFullScreen() {
        Bundle extras = new Bundle();
        extras.putString("video_id", "v4");
        extras.putInt("from", 1);
        ShortVideoDetailActivity page = Screens.open(ShortVideoDetailActivity.class, extras);
        assertTrue(Screens.shows(page, "Town Desk"));

        page.findViewById(R.id.video_play_fullscreen).performClick();
        Screens.until(() -> fullScreen(page) != null);
        assertTrue(Screens.texts(fullScreen(page).getView()).contains("A ride on the new bus line 14"));
    }

    private static Fragment fullScreen(ShortVideoDetailActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShortVideoFullScreenFragment && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }
}

package com.vivo.video.online.search;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import com.vivo.localserver.ContentServer;
import com.vivo.video.online.R;
import com.vivo.video.online.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** Job 53: a word typed into the video search and searched lists the matching videos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineSearchScreenTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        Screens.startNetwork();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void searchListsMatchingVideos() {
        OnlineSearchActivity page = Screens.open(OnlineSearchActivity.class, null);
        ((EditText) page.findViewById(R.id.online_search_bar_edit)).setText("Saturn");
        page.findViewById(R.id.online_search_bar_search).performClick();
        assertTrue(Screens.shows(page, "Saturn through a small telescope"));
    }
}

package com.vivo.video.online.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.vivo.localserver.ContentServer;
import com.vivo.video.baselibrary.utils.RouterUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/** Job 52: the vertical bubble page and its album's web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BubblePagesTest {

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

    /** A bubble video opened by its link shows its album's videos from the server as its playlist. */
    @Test
    public void bubblePageListsItsAlbum() {
        Application app = RuntimeEnvironment.getApplication();
        RouterUtils.openVideoDetail("n1", "b1", 6, "", 0, app);
        Intent routed = shadowOf(app).getNextStartedActivity();
        VerticalBubbleActivity page = Screens.open(VerticalBubbleActivity.class, routed.getExtras());

        Screens.until(() -> Screens.rows(page.getWindow().getDecorView(), R.id.rv_play_end).size() > 2);
        List<String> rows = Screens.rows(page.getWindow().getDecorView(), R.id.rv_play_end);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList(
                "Night market noodles, part 1", "Night market noodles, part 2", "Night market noodles, part 3")));
    }
}

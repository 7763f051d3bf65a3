package com.vivo.video.online.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vivo.localserver.ContentServer;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.utils.RouterUtils;
import com.vivo.video.online.R;
import com.vivo.video.online.Screens;
import com.vivo.video.online.bubble.view.BubbleDialog;
import com.vivo.video.online.shortvideo.ShortVideoTabTest;
import com.vivo.video.online.smallvideo.detail.detailpage.player.NewsSmallGestureGuideFloatView;
import com.vivo.video.player.BasePlayControlView;
import com.vivo.video.player.PlayerBean;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The vertical bubble page and its album's web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BubblePagesTest {

    private static String server;

    @BeforeClass
    public static void server() throws IOException {
        server = ContentServer.start();
    }

    @Before
    public void network() {
        Screens.startNetwork();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    /**
     * A bubble video opened by its link plays; a swipe to the left lists its album's videos from
     * the server (the "Episodes" dialog), and a tap on the next part opens that part over it and
     * plays it: one player plays, the covered page's player let go.
     */
    @Test
    public void bubblePagePlaysAndSwitchesWithinItsAlbum() {
        VerticalBubbleActivity page = open("b1");
        assertTrue(Screens.shows(page, "Night market noodles, part 1"));
        assertEquals("b1", playing(page).videoId);

        // a swipe to the left opens the album's list
        View root = Screens.seen(page.findViewById(R.id.root));
        Screens.drag(root, root.getWidth() * 3 / 5);
        RecyclerView list = album(page);
        Screens.tap(Screens.seen(Screens.text(list, "Night market noodles, part 2")));
        Screens.until(() -> "b2".equals(playing(page).videoId));
        // 6 s on, one player plays (the covered page's is let go) and the picked part is shown
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        int players = 0;
        for (Fragment each : pages) {
            BasePlayControlView control = each.getView() == null ? null : control(each.getView().findViewById(R.id.video_container));
            players += control != null && control.getPlayerController().isPlaying() ? 1 : 0;
        }
        assertEquals(1, players);
        Screens.seen(Screens.text(pages.get(pages.size() - 1).getView(), "Night market noodles, part 2"));
        // the gesture guide, gone once, doesn't come back over the picked part's page
        ViewGroup picked = pages.get(pages.size() - 1).getView().findViewById(R.id.root);
        View guide = picked.getChildAt(picked.getChildCount() - 1);
        assertFalse(guide instanceof NewsSmallGestureGuideFloatView && guide.isShown());
    }

    /** The selections button ("Episodes", shown on the video) shows the album's videos the page loaded, in a dialog. */
    @Test
    public void selectionsDialogListsTheAlbum() {
        // the video's length as the device reads it from the file (the store's 45 s)
        ShadowMediaMetadataRetriever.addMetadata(server + "/media/b2.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "45000");
        VerticalBubbleActivity page = open("b2");
        assertTrue(Screens.shows(page, "Night market noodles, part 2"));

        // a tap on the video shows its controls, and a tap on "Episodes" opens them: taps on the screen reach the player's controls
        View episodes = page.findViewById(R.id.selections_icon);
        Screens.tap(Screens.seen(control(episodes.getRootView().findViewById(R.id.video_container))));
        Screens.until(episodes::isShown);
        // the bottom bar: the played time, the seek bar and the length, side by side
        View[] bar = {episodes.getRootView().findViewById(R.id.video_current_time),
                episodes.getRootView().findViewById(R.id.video_play_progress), episodes.getRootView().findViewById(R.id.video_end_time)};
        Screens.until(bar[2]::isShown);
        assertEquals("00:45", ((TextView) bar[2]).getText().toString());
        for (int i = 0; i < bar.length; i++) {
            for (int j = i + 1; j < bar.length; j++) {
                assertFalse(i + " over " + j, Rect.intersects(onScreen(Screens.seen(bar[i])), onScreen(Screens.seen(bar[j]))));
            }
        }
        Screens.tap(Screens.seen(episodes));
        BubbleDialog dialog = (BubbleDialog) page.getSupportFragmentManager().findFragmentByTag("VerticalBubbleSurfaceFr");
        RecyclerView album = album(page);
        Screens.seen(album.getChildAt(0).findViewById(R.id.title));
        List<String> rows = Screens.rows(dialog.getView(), R.id.recycler);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList(
                "Night market noodles, part 1", "Night market noodles, part 2", "Night market noodles, part 3")));
    }

    /** A link to another part brings the bubble page to the front: it shows that part alone, one page. */
    @Test
    public void bubblePageOpenedAgainShowsTheNewPartAlone() {
        VerticalBubbleActivity page = open("b1");
        Screens.until(() -> "b1".equals(playing(page).videoId));
        Application app = RuntimeEnvironment.getApplication();
        RouterUtils.openVideoDetail("n1", "b2", 6, "", 0, app);
        page.onNewIntent(shadowOf(app).getNextStartedActivity()); // the page on top gets the link's intent
        Screens.until(() -> "b2".equals(playing(page).videoId));
        int pages = 0;
        for (Fragment each : page.getSupportFragmentManager().getFragments()) {
            pages += each instanceof VerticalBubbleSurfaceFragment ? 1 : 0;
        }
        assertEquals(1, pages);
    }

    /**
     * In the Videos tab's small-video channel, a bubble card shows its album's name; a tap on its
     * cover opens the bubble page playing that video.
     */
    @Test
    public void smallVideoChannelsBubbleCardOpensTheBubblePage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppCompatActivity tab = ShortVideoTabTest.openTab();
        assertTrue(Screens.shows(tab, "Small videos"));
        View small = Screens.seen((View) Screens.text(tab.getWindow().getDecorView(), "Small videos").getParent());
        // the tab strip's scroll to its tab ends as frames are drawn: a strip still scrolling takes a tap as a stop
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888));
        tab.getWindow().getDecorView().draw(frame);
        Screens.tap(small);
        assertTrue(Screens.shows(tab, "Night market noodles, part 1"));
        View list = Screens.text(tab.getWindow().getDecorView(), "Night market noodles, part 1");
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        RecyclerView channel = (RecyclerView) list;
        View[] card = new View[1];
        Screens.until(() -> { // the pager slides to the channel as frames are drawn; a finger scrolls the list to the card
            tab.getWindow().getDecorView().draw(frame);
            TextView title = Screens.text(channel, "Night market noodles, part 1");
            card[0] = title == null ? null : channel.findContainingItemView(title);
            try { // the album's name lies at the card's top: the card is seen once its name is
                return Screens.seen(card[0].findViewById(R.id.album_name)) != null;
            } catch (AssertionError | NullPointerException notThere) {
                channel.scrollBy(0, card[0] == null ? channel.getHeight() / 3 : card[0].getTop()); // the card's top to the list's
                return false;
            }
        });
        assertEquals("Night market", Screens.<TextView>seen(card[0].findViewById(R.id.album_name)).getText().toString());
        Screens.tap(Screens.seen(card[0].findViewById(R.id.small_video_item_cover)));

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(VerticalBubbleActivity.class.getName(), opened.getComponent().getClassName());
        VerticalBubbleActivity page = pastGuide(Screens.open(VerticalBubbleActivity.class, opened.getExtras()));
        assertTrue(Screens.shows(page, "Night market noodles, part 1"));
        Screens.until(() -> "b1".equals(playing(page).videoId));
    }

    /**
     * The album's web page opens from the bubble page's uploader area at the album's address, and
     * a video tapped in it through the page's bridge opens on the bubble page.
     */
    @Test
    public void albumPageOpensAndPlaysAPartThroughItsBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RouterUtils.openVideoDetail("n1", "b1", 6, "", 0, app);
        VerticalBubbleActivity bubble = pastGuide(Screens.open(VerticalBubbleActivity.class, shadowOf(app).getNextStartedActivity().getExtras()));
        Screens.until(() -> "b1".equals(playing(bubble).videoId));
        Screens.tap(Screens.seen(bubble.findViewById(R.id.user_name))); // the uploader's name in the user area
        Intent albumLink = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumWebViewActivity.class.getName(), albumLink.getComponent().getClassName());

        AlbumWebViewActivity album = Screens.open(AlbumWebViewActivity.class, albumLink.getExtras());
        WebView engine = engineOf(album.getWindow().getDecorView());
        assertEquals(server + "/album/n1.html", shadowOf(engine).getLastLoadedUrl());
        Object bridge = shadowOf(engine).getJavascriptInterface("vivoNoodlesVideo");
        Method click = bridge.getClass().getMethod("onNoodlesVideoClick", String.class);
        click.setAccessible(true);
        click.invoke(bridge, "{\"videoId\": \"b3\", \"topicId\": \"n1\"}");

        Intent part = shadowOf(app).getNextStartedActivity();
        assertEquals(VerticalBubbleActivity.class.getName(), part.getComponent().getClassName());
        assertEquals("b3", part.getStringExtra("video_id"));
        assertEquals("n1", part.getStringExtra("topic_id"));
    }

    /**
     * The bubble page of the video opened by its link on Wi-Fi (no mobile-data prompt), past the
     * gesture guide a new user's first page shows: each of its steps goes at a tap on its hint.
     * The app's start registers the activity tracker (the player pauses a page that is not in front).
     */
    private static VerticalBubbleActivity open(String videoId) {
        Application app = RuntimeEnvironment.getApplication();
        app.registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RouterUtils.openVideoDetail("n1", videoId, 6, "", 0, app);
        return pastGuide(Screens.open(VerticalBubbleActivity.class, shadowOf(app).getNextStartedActivity().getExtras()));
    }

    private static VerticalBubbleActivity pastGuide(VerticalBubbleActivity page) {
        ViewGroup root = Screens.seen(page.findViewById(R.id.root));
        View guide = root.getChildAt(root.getChildCount() - 1);
        if (guide instanceof NewsSmallGestureGuideFloatView && guide.isShown()) { // its first step (slide up) lies over the whole page
            assertEquals(root.getHeight(), Screens.seen(guide.findViewById(R.id.small_video_up_slide_guide_area)).getHeight());
        }
        for (int step = 0; step < 3 && guide instanceof NewsSmallGestureGuideFloatView && guide.isShown(); step++) {
            for (int area : new int[] {R.id.small_video_up_slide_guide_area, R.id.small_video_ll_double_click_layout, R.id.small_video_left_slide_guide_layout}) {
                if (guide.findViewById(area).isShown()) {
                    Screens.tap(Screens.seen(guide.findViewById(area)));
                    break;
                }
            }
        }
        assertFalse(guide instanceof NewsSmallGestureGuideFloatView && guide.isShown());
        return page;
    }

    /** The album's list in the selections dialog, once its rows are laid out. */
    private static RecyclerView album(VerticalBubbleActivity page) {
        Screens.until(() -> page.getSupportFragmentManager().findFragmentByTag("VerticalBubbleSurfaceFr") != null);
        RecyclerView list = page.getSupportFragmentManager().findFragmentByTag("VerticalBubbleSurfaceFr")
                .getView().findViewById(R.id.recycler);
        // its rows once the page's load of the album has landed (a loading row shows till then)
        Screens.until(() -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.title) != null);
        return list;
    }

    private static Rect onScreen(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }

    private static WebView engineOf(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = engineOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The bean the player of the page on top plays (an empty one before it plays). */
    private static PlayerBean playing(VerticalBubbleActivity page) {
        List<Fragment> pages = page.getSupportFragmentManager().getFragments();
        BasePlayControlView control = null;
        // the top page with a player (the image loader adds fragments of its own, with no view)
        for (int i = pages.size() - 1; control == null && i >= 0; i--) {
            View view = pages.get(i).getView();
            control = view == null ? null : control(view.findViewById(R.id.video_container));
        }
        PlayerBean bean = control == null ? null : control.getPlayerController().getCurrentBean();
        return bean == null ? new PlayerBean() : bean;
    }

    private static BasePlayControlView control(View view) {
        if (view instanceof BasePlayControlView) {
            return (BasePlayControlView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            BasePlayControlView found = control(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

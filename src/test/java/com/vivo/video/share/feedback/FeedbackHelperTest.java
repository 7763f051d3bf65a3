package com.vivo.video.share.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.video.baselibrary.event.FeedDeleteEvent;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.share.NegativeFeedbackItem;
import com.vivo.video.share.ShareData;

import com.vivo.localserver.ContentServer;
import com.vivo.video.online.R;
import com.vivo.video.online.Screens;
import com.vivo.video.online.shortvideo.ShortVideoTabTest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import com.vivo.video.baselibrary.GlobalContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * "Not interested" removes the video from the feeds before the feedback is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackHelperTest {
    private final List<Object> events = new ArrayList<>();

    @Subscribe
    public void onRemove(FeedRemoveEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onDelete(FeedDeleteEvent event) {
        events.add(event);
    }

    @Before
    public void register() {
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        EventBus.getDefault().register(this);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
        Screens.closeAll();
    }

    private static ShareData video() {
        ShareData data = new ShareData();
        data.shareType = 101;
        data.id = "v42";
        data.type = 1;
        data.videoType = 1;
        data.dbId = 7;
        return data;
    }

    private static List<NegativeFeedbackItem> reasons() {
        return Collections.singletonList(new NegativeFeedbackItem("{\"id\":\"3\"}", "Not interested"));
    }

    @Test
    public void dislikeRemovesTheVideoAndDeleteDeletesIt() {
        FeedbackHelper.submitFeedback(reasons(), video(), false);
        FeedbackHelper.submitFeedback(reasons(), video(), true);

        assertEquals(2, events.size());
        assertTrue(events.get(0) instanceof FeedRemoveEvent);
        assertEquals("v42", ((FeedRemoveEvent) events.get(0)).getId());
        assertTrue(events.get(1) instanceof FeedDeleteEvent);
    }

    /** An ad's menu in the short-video feed, opened from its share icon, lists "Copy link" once. */
    @Test
    public void adMenuListsCopyLinkOnce() throws IOException {
        ContentServer.start();
        Screens.startNetwork();
        AppCompatActivity host = ShortVideoTabTest.openTab();
        RecyclerView list = ShortVideoTabTest.shownList(host);
        Screens.until(() -> Screens.texts(list).contains("Seeds for a bee-friendly garden"));
        Screens.tap(shareIcon(list, "Seeds for a bee-friendly garden", 1));
        ArrayList<View> copy = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(copy, "Copy link", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, copy.size());
        assertTrue(copy.get(0).isShown() && copy.get(0).getWidth() > 0 && copy.get(0).getHeight() > 0);
    }

    /**
     * The second ad's (Star Map's) "Not interested" in that menu (the store's ad offers no reasons)
     * takes that ad off the list, not the first ad, and sends the ad's own dislike link to the server.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as it is drawn
    public void adNotInterestedRemovesItAndReachesTheServer() throws IOException {
        String server = ContentServer.start();
        Screens.startNetwork();
        // the video module's image engine, which the app's start installs (ImageLoaderInitTask)
        com.vivo.video.baselibrary.imageloader.ImageLoader.getInstance().init(RuntimeEnvironment.getApplication(), new com.vivo.video.export.image.GlideImageLoader());
        int before = dislikes(server);
        AppCompatActivity host = ShortVideoTabTest.openTab();
        RecyclerView list = ShortVideoTabTest.shownList(host);
        Screens.until(() -> Screens.texts(list).contains("Seeds for a bee-friendly garden"));
        View starMap = shareIcon(list, "Star Map shows the planets tonight", 1);
        labelsApart(list.findContainingItemView(starMap));
        // its app icon and its cover show their pictures
        for (int id : new int[] {R.id.ads_download_logo_view, R.id.common_expose_cover}) {
            android.widget.ImageView picture = Screens.seen(list.findContainingItemView(starMap).findViewById(id));
            Screens.until(() -> picture.getDrawable() != null);
            assertTrue(picture.getDrawable().getIntrinsicWidth() > 0 && picture.getDrawable().getIntrinsicHeight() > 0);
        }
        Screens.tap(starMap);
        Screens.tap(Screens.seen(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Not interested")));
        Screens.until(() -> !Screens.texts(list).contains("Star Map shows the planets tonight"));
        // the first ad is still listed, on the screen once the list is swiped back up
        labelsApart(list.findContainingItemView(shareIcon(list, "Seeds for a bee-friendly garden", -1)));
        // each look counts one more itself: the app's request is the one beyond them
        int[] looks = {0};
        Screens.until(() -> {
            try {
                return dislikes(server) > before + ++looks[0];
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The share icon of the ad with the title, the list swiped (as a finger) in the direction until it is on the screen. */
    private static View shareIcon(RecyclerView list, String title, int direction) {
        View share = null;
        for (int i = 0; i < 30; i++) {
            android.widget.TextView shown = Screens.text(Screens.seen(list), title);
            share = shown == null ? null : list.findContainingItemView(shown).findViewById(R.id.share_icon);
            if (share != null && share.getGlobalVisibleRect(new android.graphics.Rect())) {
                break;
            }
            list.scrollBy(0, direction * list.getHeight() / 4); // the ad's foot onto the screen, as a finger's swipe
        }
        return Screens.seen(share);
    }

    /**
     * The ad row's "Ad" label, shown once, lies apart from the advertiser's name (after an app's
     * name, before a site's), and its button's text lies within the rounded button.
     */
    private static void labelsApart(View row) {
        boolean app = row.findViewById(R.id.ads_download_layout).isShown();
        assertEquals(app, !row.findViewById(R.id.ads_tag).isShown());
        android.widget.TextView tag = Screens.seen(row.findViewById(app ? R.id.ads_download_tag_txt : R.id.ads_tag));
        assertEquals("Ad", tag.getText().toString());
        android.graphics.Rect label = new android.graphics.Rect(), name = new android.graphics.Rect();
        tag.getGlobalVisibleRect(label);
        Screens.seen(row.findViewById(app ? R.id.ads_download_source_txt : R.id.ads_source)).getGlobalVisibleRect(name);
        assertTrue(label + " " + name, app ? name.right < label.left : label.right < name.left);
        android.widget.TextView button = Screens.seen(row.findViewById(R.id.progress_circular));
        android.graphics.Rect line = new android.graphics.Rect();
        button.getLineBounds(0, line);
        float r = button.getHeight() / 2f; // the button's round ends
        for (float x : new float[] {button.getCompoundPaddingLeft() + button.getLayout().getLineLeft(0),
                button.getCompoundPaddingLeft() + button.getLayout().getLineRight(0)}) {
            for (int y : new int[] {line.top, line.bottom}) {
                float end = Math.max(r, Math.min(button.getWidth() - r, x));
                assertTrue(button.getText() + " at " + x + "," + y, (x - end) * (x - end) + (y - r) * (y - r) <= r * r);
            }
        }
    }

    /** The server's count of ad dislikes, this look included. */
    private static int dislikes(String server) throws IOException {
        try (java.io.InputStream in = new java.net.URL(server + "/dislike/ad").openStream()) {
            return new com.google.gson.JsonParser().parse(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get("count").getAsInt();
        }
    }

    @Test
    public void noEventWhenTheCallerHandlesRemovalItself() {
        ShareData data = video();
        data.needDispatchMsg = false;
        FeedbackHelper.submitFeedback(reasons(), data, false);
        assertTrue(events.isEmpty());
    }
}

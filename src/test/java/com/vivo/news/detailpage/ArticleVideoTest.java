package com.vivo.news.detailpage;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.analytics.trace.TraceManager;
import com.vivo.analytics.util.AppContext;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.browser.feeds.ui.fragment.ImmersiveAutoPlayTest;
import com.vivo.browser.feeds.ui.fragment.VideoChannelTest;
import com.vivo.browser.ui.module.video.VideoUiUtils;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.detailpage.comment.javascript.VideoAutoPlayJsInterface;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.video.online.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.IOException;

/** A video article plays its video inside the page, over its cover, and full screen; the page's JS swaps in a recommended one. */
@RunWith(RobolectricTestRunner.class)
public class ArticleVideoTest {

    private static String server;

    @BeforeClass
    public static void server() throws IOException {
        server = ContentServer.start();
    }

    @Before
    public void consented() {
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
    }

    /** The Video channel's row of a video article opens the article from its comment icon (its cover plays the video in the row), with the video handed over, which plays in the page. */
    @Test
    public void aVideoRowOfTheFeedOpensItsArticleWhichPlaysTheVideo() throws Exception {
        // The SDK uploads its waiting events, and so drops them, 3 minutes after the last one; frames that
        // move the clock on their own (a looping Lottie) would pass those minutes within this test's waits.
        ShadowChoreographer.setPaused(true);
        MainActivity main = VideoChannelTest.startMain();
        TraceManager.getInstance().discardTraces(AppContext.getDefaultAppId());
        Screens.tap(seen(ImmersiveAutoPlayTest.videoRow(main, "fv4").findViewById(R.id.video_comment_count_img)));
        VideoChannelTest.idle(2000);
        // the tapped row reports its picture too (the video row's onFeedClick), with its doc id
        DetailPageActivityTest.await(() -> TraceManager.getInstance().buildSession(AppContext.getDefaultAppId()).getEvents()
                .stream().anyMatch(e -> e.getEventId().startsWith("001|010|02|") && "fv4".equals(e.getParams().get("id"))));

        ShadowChoreographer.setPaused(false); // the page's full screen is laid out in frames
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), article.getComponent().getClassName());
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, article).setup().get();
        VideoUiUtils.setVideoGuideShown(page, true); // a new user, whom the first full screen's guide greets
        VideoPlayManager player = VideoPlayManager.getInstance();
        DetailPageActivityTest.await(player::isPlayerPlaying);
        assertEquals("v4", player.getCurrentVideo().getTitle());
        seen(player.getVideoContainer());
        // tapped, the video shows its progress bar and full-screen button; that button, tapped, the full screen titled with the video's title
        ViewGroup full = fullScreenWithControls(page, player);
        TextView title = seen(full.findViewById(R.id.video_fullscreen_title));
        assertEquals("A ride on the new bus line 14", title.getText().toString());
        assertTrue(title.getLayout().getHeight() <= title.getHeight()); // all its lines shown
    }

    /** The small-screen video's full-screen button tapped, then the full screen tapped past its guide to show its controls. */
    private static ViewGroup fullScreenWithControls(DetailPageActivity page, VideoPlayManager player) throws InterruptedException {
        Screens.tap(VideoChannelTest.tapSmallScreenVideo(player.getVideoContainer()));
        VideoChannelTest.idle(500);
        ViewGroup full = seen(page.findViewById(R.id.detail_container));
        VideoChannelTest.tapThroughGuide(full);
        Screens.tap(full);
        VideoChannelTest.idle(400);
        return full;
    }

    /** Opens the article docId of the video as a feed row hands it over. */
    private static DetailPageActivity openArticle(String docId, String videoId) {
        FeedsVideoItem video = new FeedsVideoItem();
        video.setDocId(docId);
        video.setTitle(videoId); // a feed item keeps its video id under "title"
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class)
                .putExtra(DetailPageActivity.KEY_HOT_NEWS_URL, server + "/article/" + docId + ".html")
                .putExtra("hot_news_detail", HotNewsDetailItem.fromArticle(video, false, 0));
        return Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
    }

    /** A tap on the playing video shows its controls (the cover lies under it), and its full-screen button the full-screen player over the page. */
    @Test
    public void aTapOnTheArticleVideoShowsItsControlsWhoseFullScreenButtonShowsTheFullScreenPlayer() throws Exception {
        DetailPageActivity page = openArticle("fv4", "v4");
        VideoUiUtils.setVideoGuideShown(page, true); // a new user, whom the first full screen's guide greets
        VideoPlayManager player = VideoPlayManager.getInstance();
        DetailPageActivityTest.await(player::isPlayerPlaying);
        View fullScreen = VideoChannelTest.tapSmallScreenVideo(player.getVideoContainer());
        assertTrue(player.isPlayerPlaying());

        Screens.tap(fullScreen);
        VideoChannelTest.idle(500);
        assertTrue(player.isFullScreen());
        ViewGroup full = seen(page.findViewById(R.id.detail_container));
        assertEquals(page.getWindow().getDecorView().getHeight(), full.getHeight());
        VideoChannelTest.tapThroughGuide(full);
        // a tap on the full-screen video shows its controls
        Screens.tap(full);
        VideoChannelTest.idle(400);
        seen(full.findViewById(R.id.video_back));
        assertTrue(player.isPlayerPlaying());
    }

    /** The full screen's lock button, tapped, locks the full screen: its "Locked" hint shows over the playing video. */
    @Test
    public void theFullScreenLockButtonLocksTheFullScreen() throws Exception {
        DetailPageActivity page = openArticle("fv4", "v4");
        VideoUiUtils.setVideoGuideShown(page, true);
        VideoPlayManager player = VideoPlayManager.getInstance();
        DetailPageActivityTest.await(player::isPlayerPlaying);
        ViewGroup full = fullScreenWithControls(page, player);
        Screens.tap(seen(full.findViewById(R.id.video_lock)));
        VideoChannelTest.idle(400);
        TextView hint = seen(full.findViewById(R.id.tv_lock_state));
        assertEquals(page.getString(R.string.video_lock_string), hint.getText().toString());
        assertTrue(player.isFullScreen() && player.isPlayerPlaying());
    }

    @Test
    public void theArticleVideoPlaysInThePageAndARecommendedClickPlaysTheNext() {
        DetailPageActivity activity = openArticle("v1", "v1");
        VideoPlayManager player = VideoPlayManager.getInstance();
        DetailPageActivityTest.await(player::isPlayerPlaying);
        assertEquals("v1", player.getCurrentVideo().getTitle());
        ViewGroup container = player.getVideoContainer();
        // The feed's small-screen controller lies over the video with its progress bar.
        assertNotNull(container.findViewById(R.id.video_play_progress));

        VideoAutoPlayJsInterface js = (VideoAutoPlayJsInterface) DetailPageActivityTest.bridge(activity, "vivoVideoPlay");
        js.recommendVideoClick("{\"videoId\":\"v2\",\"title\":\"All five penalties of the cup final match\",\"videoDuration\":\"80\",\"url\":\"" + server + "/article/v2.html\"}");
        DetailPageActivityTest.await(() -> "v2".equals(player.getCurrentVideo().getTitle()) && player.isPlayerPlaying());
        assertTrue(container.getChildCount() > 0);
    }

    /** A recommended video the page's script hands without its details leaves the article's video playing, which leaving the page stops. */
    @Test
    public void aRecommendedClickWithoutItsDetailsKeepsTheVideoThatLeavingThePageStops() throws Exception {
        FeedsVideoItem video = new FeedsVideoItem();
        video.setDocId("v1");
        video.setTitle("v1");
        ActivityController<DetailPageActivity> page = Robolectric.buildActivity(DetailPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class)
                        .putExtra(DetailPageActivity.KEY_HOT_NEWS_URL, server + "/article/v1.html")
                        .putExtra("hot_news_detail", HotNewsDetailItem.fromArticle(video, false, 0))).setup();
        VideoPlayManager player = VideoPlayManager.getInstance();
        DetailPageActivityTest.await(player::isPlayerPlaying);
        ((VideoAutoPlayJsInterface) DetailPageActivityTest.bridge(page.get(), "vivoVideoPlay")).recommendVideoClick("");
        VideoChannelTest.idle(300);
        assertEquals("v1", player.getCurrentVideo().getTitle());
        page.get().onBackPressed();
        page.pause().stop().destroy();
        assertNull(player.getCurrentVideo());
    }
}

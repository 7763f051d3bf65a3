package com.vivo.news.mainpage;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.vivo.browser.feeds.hotnews.HomeFeedTest;
import com.vivo.browser.feeds.hotnews.HotNewsModuleFragment;
import com.vivo.browser.feeds.ui.fragment.FeedListBaseFragment;
import com.vivo.localserver.ContentServer;
import com.vivo.browser.feeds.ui.fragment.VideoChannelTest;
import com.vivo.news.R;
import com.vivo.video.online.Screens;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.entrance.splash.SplashActivity;
import com.vivo.news.mainpage.home.ShortVideoFragment;
import com.vivo.news.portraitvideo.PortraitVideoDetailNormalActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The main page's tabs: a small-video card of the feed opens its portrait video and switches to the short-video tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    private static void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static MainActivity start() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        Intent main = shadowOf(splash).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle(500);
        return activity;
    }

    /** The view is on the screen: shown, attached, with a size. */
    static void assertShown(android.view.View view) {
        android.graphics.Rect onScreen = new android.graphics.Rect();
        assertTrue(view.isShown() && view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(onScreen));
    }

    @Test
    public void theNewsTabShowsItsFeedAgainAfterVideosAndMine() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(4000);
        ListView feed = ((FeedListBaseFragment) HomeFeedTest.newsModule(activity).getCurrentFragment()).getRecyclerView();
        for (int i = 0; i < 40 && feed.getChildCount() <= feed.getHeaderViewsCount(); i++) {
            idle(100);
        }
        assertShown(feed);
        assertTrue(feed.getChildCount() > feed.getHeaderViewsCount());

        // the pager keeps one page beside the current one: Mine drops the news page, News brings it back
        Screens.tap(seen(activity.findViewById(R.id.hotnews_tab_short_video)));
        idle(500);
        Screens.tap(seen(activity.findViewById(R.id.hotnews_tab_mine)));
        idle(500);
        Screens.tap(seen(activity.findViewById(R.id.hot_news_tab_first)));
        idle(1000);

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
        assertShown(feed);
        assertTrue(feed.getChildCount() > feed.getHeaderViewsCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aDragPastTheSmallVideoCardsEndOpensTheVideosTab() throws InterruptedException {
        MainActivity activity = start();
        ListView feed = healthFeedWithTheCard(activity);

        // a drag to the row's end, and another past it; when the feed binds its rows anew after
        // a load, the row shown starts again at its first cover, and the user drags that one
        ViewPager tabs = activity.findViewById(R.id.vp_content);
        for (int i = 0; i < 3 && tabs.getCurrentItem() == 0; i++) {
            RecyclerView covers = seen(feed.findViewById(R.id.recycler_view_style1));
            seen(covers.getChildAt(0).findViewById(R.id.pic_img));
            Screens.drag(covers, covers.getWidth() / 2);
            idle(1000);
            Screens.drag(covers, covers.getWidth() / 3);
            idle(1000);
        }

        assertEquals(1, tabs.getCurrentItem());
        for (Fragment tab : activity.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ShortVideoFragment) {
                seen(tab.getView());
            }
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void tappingACoverOfTheSmallVideoCardOpensItsPortraitVideo() throws IOException, InterruptedException {
        Intent portrait = tapTheSmallVideoCardsFirstCover();
        assertEquals(PortraitVideoDetailNormalActivity.class.getName(), portrait.getComponent().getClassName());
        PortraitVideoDetailNormalActivity page = Robolectric.buildActivity(PortraitVideoDetailNormalActivity.class, portrait).setup().get();
        idle(1000);
        assertTrue(!page.isFinishing() && Screens.shows(page, "Red leaves in one minute"));
        // shows lays the page out at a fixed phone size (1080x2340); the window lays it out again at its own
        page.getWindow().getDecorView().requestLayout();
        idle(100);
        // a swipe across the video shows its dislike button and takes its back button away
        View video = (View) seen(page.findViewById(R.id.portrait_video_detail_wrapper)).getParent();
        View row = (View) video.getParent();
        // a first visit lays the gesture guide over the video: each tap shows its next step, the last one closes it
        View guide = page.findViewById(R.id.portrait_video_detail_guide_group);
        for (int i = 0; i < 5 && guide != null && guide.isShown(); i++) {
            Screens.tap(seen(guide));
            idle(100);
        }
        // the uploader's add icon follows it; the follow's one answer shows the followed state and stays,
        // awaited with the clock held (the page refreshes the icon 100 ms after the answer and hides it while its
        // success animation is still loading)
        com.vivo.news.TestAccount.signIn("reader-portrait-follow");
        com.airbnb.lottie.LottieAnimationView follow = row.findViewById(R.id.portrait_video_detail_uploader_follow_state);
        onScreen(page, follow);
        Screens.tap(follow);
        com.vivo.localserver.Await.until(() -> follow.getComposition() != null);
        idle(1000);
        assertTrue(follow.isShown() && follow.getComposition() != null);
        seen(row.findViewById(R.id.portrait_video_detail_back));
        onScreen(page, row.findViewById(R.id.portrait_video_uploader_title));
        onScreen(page, row.findViewById(R.id.portrait_video_detail_approval_icon));
        // its Comment tapped opens the comment panel on the page of the store's comments of the video,
        // with the reply bar of the small videos' comment source at its foot
        Screens.tap(seen(row.findViewById(R.id.portrait_video_detail_comment)));
        Screens.until(() -> page.findViewById(R.id.slidinglayout) != null && !page.findViewById(R.id.loading_layout).isShown());
        View panel = seen(page.findViewById(R.id.slidinglayout));
        seen(Screens.text(seen(panel.findViewById(R.id.container_bottom_reply_bar)), "Write a comment"));
        // its title's label and count in their two colours
        android.text.Spanned heading = (android.text.Spanned) ((android.widget.TextView) seen(panel.findViewById(R.id.title))).getText();
        android.text.style.ForegroundColorSpan[] colours = heading.getSpans(0, heading.length(), android.text.style.ForegroundColorSpan.class);
        assertEquals("All |(1)", heading.subSequence(0, heading.getSpanEnd(colours[0])) + "|" + heading.subSequence(heading.getSpanStart(colours[1]), heading.length()));
        assertTrue(colours[0].getForegroundColor() != colours[1].getForegroundColor());
        assertTrue(!panel.findViewById(R.id.no_network_root_view).isShown());
        android.webkit.WebView comments = (android.webkit.WebView) seen(((android.view.ViewGroup) panel.findViewById(R.id.webview_container)).getChildAt(0));
        assertTrue(new String(new java.net.URL(comments.getUrl()).openStream().readAllBytes(), "UTF-8").contains("Mia: Where was this filmed?"));
        Screens.tap(seen(panel.findViewById(R.id.close_img)));
        idle(500);
        swipe(page, video);
        seen(row.findViewById(R.id.portrait_video_detail_dislike_wrapper));
        assertTrue(!row.findViewById(R.id.portrait_video_detail_back).isShown());

        // at the card's last video the detail loads the channel's next small video and shows it
        RecyclerView videos = seen(page.findViewById(R.id.protrait_video_list_wrapper));
        Screens.until(() -> {
            videos.smoothScrollToPosition(videos.getAdapter().getItemCount() - 1);
            idle(500);
            return Screens.text(videos, "Kites over the harbour") != null;
        });
        seen(Screens.text(videos, "Kites over the harbour"));

        // its comment panel's reply bar tapped opens the input; a comment sent from it is posted through
        // the panel's page, which lists it, and the panel's title counts it (tapped once the list has settled: a
        // touch on a moving list stops it)
        Screens.until(() -> videos.getScrollState() == RecyclerView.SCROLL_STATE_IDLE);
        View kites = videos.findContainingItemView(Screens.text(videos, "Kites over the harbour"));
        Screens.tap(seen(kites.findViewById(R.id.portrait_video_detail_comment)));
        Screens.until(() -> page.findViewById(R.id.slidinglayout) != null && !page.findViewById(R.id.loading_layout).isShown());
        View harbour = seen(page.findViewById(R.id.slidinglayout));
        String harbourPage = ((android.webkit.WebView) ((android.view.ViewGroup) harbour.findViewById(R.id.webview_container)).getChildAt(0)).getUrl();
        Screens.tap(seen(harbour.findViewById(R.id.container_bottom_reply_bar)));
        Screens.until(() -> page.getSupportFragmentManager().findFragmentByTag("PortraitVideoCommentPresenter") != null
                && page.getSupportFragmentManager().findFragmentByTag("PortraitVideoCommentPresenter").getView() != null);
        View input = page.getSupportFragmentManager().findFragmentByTag("PortraitVideoCommentPresenter").getView();
        // its input row lies in the screen's lower half: the window sits where its gravity puts its height (the
        // host leaves all windows at the screen's top)
        android.view.Window window = ((android.support.v4.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("PortraitVideoCommentPresenter")).getDialog().getWindow();
        android.graphics.Rect screen = page.getWindowManager().getCurrentWindowMetrics().getBounds(), placed = new android.graphics.Rect();
        android.view.Gravity.apply(window.getAttributes().gravity, screen.width(), window.getDecorView().getHeight(), screen, placed);
        int[] at = new int[2];
        seen(input.findViewById(R.id.content_view)).getLocationInWindow(at);
        assertTrue("input at y " + (placed.top + at[1]), placed.top + at[1] > screen.height() / 2);
        ((android.widget.TextView) seen(input.findViewById(R.id.content))).setText("Kites at sunset");
        Screens.tap(seen(input.findViewById(R.id.submit)));
        android.widget.TextView title = harbour.findViewById(R.id.title);
        Screens.until(() -> "All (2)".equals(title.getText().toString()));
        seen(title);
        assertTrue(new String(new java.net.URL(harbourPage).openStream().readAllBytes(), "UTF-8").contains("Local reader: Kites at sunset"));
    }

    @Test
    public void aPortraitVideoStaysOpenWhenItsPageIsRecreatedForANewFontSize() throws IOException, InterruptedException {
        Intent portrait = tapTheSmallVideoCardsFirstCover();
        org.robolectric.android.controller.ActivityController<PortraitVideoDetailNormalActivity> page =
                Robolectric.buildActivity(PortraitVideoDetailNormalActivity.class, portrait).setup();
        idle(1000);
        // a font size changed in the settings: the system destroys the page and creates it anew
        android.content.res.Configuration larger = new android.content.res.Configuration(page.get().getResources().getConfiguration());
        larger.fontScale = 1.3f;
        page.configurationChange(larger);
        idle(1000);
        assertTrue(!page.get().isFinishing() && Screens.shows(page.get(), "Red leaves in one minute"));
    }

    /** The Health tab tapped, its feed once the small-video card's covers are in it. */
    /** The Health feed's small-video card's first cover tapped; gives the page it starts. */
    private static Intent tapTheSmallVideoCardsFirstCover() throws InterruptedException {
        MainActivity activity = start();
        RecyclerView covers = seen(healthFeedWithTheCard(activity).findViewById(R.id.recycler_view_style1));
        Screens.tap(seen(covers.getChildAt(0).findViewById(R.id.pic_img)));
        idle(500);
        Intent portrait = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return portrait;
    }

    private static ListView healthFeedWithTheCard(MainActivity activity) throws InterruptedException {
        HotNewsModuleFragment news = HomeFeedTest.newsModule(activity);
        ListView feed = VideoChannelTest.tapChannel(news, "HEALTH");
        Screens.until(() -> feed.findViewById(R.id.recycler_view_style1) != null);
        return feed;
    }

    /** The view is seen, all of it inside the activity's window. */
    private static void onScreen(android.app.Activity activity, View view) {
        android.graphics.Rect shown = new android.graphics.Rect();
        seen(view).getGlobalVisibleRect(shown);
        assertTrue(shown + " is outside the window", activity.getWindowManager().getCurrentWindowMetrics().getBounds().contains(shown));
    }

    /** A finger's swipe across the view, from its middle on the screen a quarter of its width to the right, as the window hands it on. */
    private static void swipe(android.app.Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, x + view.getWidth() / 8f, y, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, x + view.getWidth() / 4f, y, 0));
        idle(1000);
    }

}

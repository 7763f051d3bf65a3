package com.vivo.browser.feeds.ui.fragment;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.hotnews.HotNewsModuleFragment;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.TestAccount;
import com.vivo.news.detailpage.DetailPageActivity;
import com.vivo.news.immersive.NewsAutoPlayVideoFragment;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.news.mainpage.home.ShortVideoFragment;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;
import com.vivo.video.online.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** A feed video marked for immersive play opens the auto-play list, which plays it over its row's labels and loads more videos at its end; its title opens the Videos tab; a row's follow icon follows its author. */
@RunWith(RobolectricTestRunner.class)
public class ImmersiveAutoPlayTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    /** The clock starts again with each test: an earlier test's last tap is no tap just now. */
    @Before
    public void noRecentTap() throws ReflectiveOperationException {
        Screens.noRecentTap();
    }

    /** The shared player outlives the test's app; it is let go as the app's exit does. */
    @After
    public void releasePlayer() {
        VideoPlayManager.getInstance().release();
    }

    /** Taps the Video channel's tab, then the row shown there of its immersive video fv2 (a picture row); returns the auto-play list. */
    static NewsAutoPlayVideoFragment tapImmersiveVideo(MainActivity main) throws Exception {
        Screens.tap(videoRow(main, "fv2"));
        VideoChannelTest.idle(2000);
        NewsAutoPlayVideoFragment autoPlay = VideoChannelTest.find(main, NewsAutoPlayVideoFragment.class);
        assertNotNull(autoPlay);
        seen(autoPlay.getView());
        return autoPlay;
    }

    /** Taps the Video channel's tab and returns the row shown there of the video article docId, scrolled to the list's top. */
    public static View videoRow(MainActivity main, String docId) throws Exception {
        HotNewsModuleFragment news = VideoChannelTest.find(main, HotNewsModuleFragment.class);
        // the reader scrolls the first channel's feed a little: a feed's scroll turns on the rows' comment icons (FeedScrollListener)
        ((FeedListBaseFragment) news.getCurrentFragment()).getRecyclerView().smoothScrollBy(100, 100);
        ListView list = VideoChannelTest.tapChannel(news, "VIDEO");
        Screens.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        int position = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ArticleFeed && docId.equals(((ArticleFeed) item).docId)) {
                position = i;
            }
        }
        assertTrue(position >= 0);
        list.setSelectionFromTop(position, 0);
        VideoChannelTest.idle(300);
        Screens.untilLaidOut((LoadMoreListView) list);
        return seen(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /**
     * The playing video lies over its row's labels; the row's follow icon tapped follows its author and opens no page;
     * the row's author tapped opens the author's page; its dislike cross tapped removes the row (the server gives no
     * dislike reasons) and opens no article.
     */
    @Test
    public void aRowPlaysOverItsLabelsItsFollowIconFollowsItsAuthorOpensTheAuthorsPageAndItsDislikeCrossRemovesIt() throws Exception {
        TestAccount.signIn("reader-immersive-follow");
        MainActivity main = VideoChannelTest.startMain();
        ListView rows = tapImmersiveVideo(main).getView().findViewById(R.id.auto_play_list);
        View row = seen(rows.getChildAt(rows.getHeaderViewsCount()));
        Screens.until(VideoPlayManager.getInstance()::isPlayerPlaying);
        VideoChannelTest.liesOver(row.findViewById(R.id.video_view_container), R.id.video_title, R.id.video_play, R.id.video_watch_times, R.id.video_duration_1);
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Screens.tap(seen(row.findViewById(R.id.follow_up_owner_img)));
        // the follow fails after 5 s of the app's clock, so that clock waits on the server as the feed's follow test's does
        for (int i = 0; i < 100 && !row.findViewById(R.id.look_up_owner).isShown(); i++) {
            VideoChannelTest.idle(50);
        }
        assertEquals("Following", ((TextView) seen(row.findViewById(R.id.look_up_owner))).getText().toString());
        assertTrue(UpsFollowedModel.getInstance().isFollowed("u2"));
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());

        Screens.tap(seen(row.findViewById(R.id.video_from)));
        VideoChannelTest.idle(500);
        Intent page = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(com.vivo.news.follow.AuthorDetailPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("u2", ((com.vivo.browser.ui.module.follow.bean.UpInfo) page.getParcelableExtra("authorDetailPage_upinfo")).uid);

        String title = ((ArticleFeed) rows.getItemAtPosition(rows.getHeaderViewsCount())).title;
        seen(Screens.text(row, title));
        Screens.tap(seen(row.findViewById(R.id.dislike_click_area)));
        VideoChannelTest.idle(1500);
        assertFalse(Screens.texts(rows).contains(title));
        assertNull(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void anImmersiveFeedVideoOpensTheAutoPlayListPlayingItLoadingMoreAtItsEndWhoseTitleOpensTheVideosTab() throws Exception {
        MainActivity main = VideoChannelTest.startMain();
        NewsAutoPlayVideoFragment list = tapImmersiveVideo(main);
        VideoPlayManager player = VideoPlayManager.getInstance();
        for (int i = 0; i < 100 && !player.isPlayerPlaying(); i++) {
            VideoChannelTest.idle(50);
        }
        assertTrue(player.isPlayerPlaying());
        assertEquals("v2", player.getCurrentVideo().getTitle());
        // It plays in a row of the auto-play list, over the row's cover and as large
        View video = seen(player.getVideoContainer());
        View cover = seen(((View) video.getParent()).findViewById(R.id.video_img_cover));
        assertTrue(video.getWidth() + "x" + video.getHeight(), video.getHeight() * 2 >= video.getWidth());
        assertEquals(cover.getHeight(), video.getHeight());
        android.view.ViewParent row = player.getVideoContainer().getParent();
        while (row != null && row != list.getView()) {
            row = row.getParent();
        }
        assertNotNull(row);

        // scrolled to its end, the list asks for the next videos and shows them below
        ListView rows = list.getView().findViewById(R.id.auto_play_list);
        int shown = rows.getCount();
        for (int i = 0; i < 20 && rows.getLastVisiblePosition() < shown - 1; i++) {
            rows.scrollListBy(rows.getHeight());
            VideoChannelTest.idle(100);
        }
        Screens.until(() -> rows.getCount() > shown);
        int next = shown - rows.getFooterViewsCount();
        rows.setSelection(next);
        VideoChannelTest.idle(300);
        View nextRow = seen(rows.getChildAt(next - rows.getFirstVisiblePosition()));
        seen(Screens.text(nextRow, ((ArticleFeed) rows.getItemAtPosition(next)).title));
        // its comments tapped, the row opens its article (its cover plays it in the list)
        Screens.tap(seen(nextRow.findViewById(R.id.video_comment_rl)));
        VideoChannelTest.idle(500);
        Intent article = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPageActivity.class.getName(), article.getComponent().getClassName());
        assertTrue(article.getStringExtra("hot_news_url").startsWith(((ArticleFeed) rows.getItemAtPosition(next)).url));

        // "more videos": the list's title closes it and opens the Videos tab
        Screens.tap(seen(list.getView().findViewById(R.id.title)));
        VideoChannelTest.idle(500);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ShortVideoFragment) {
                seen(tab.getView());
            }
        }
    }

    /** In a landscape split window of the wide screen's full height, a row's comments tapped still open its article. */
    @Test
    @Config(qualifiers = "w820dp-h360dp-land")
    public void inAFullHeightSplitWindowOfAWideScreenARowStillOpensItsArticle() throws Exception {
        MainActivity main = VideoChannelTest.startMain();
        ListView rows = tapImmersiveVideo(main).getView().findViewById(R.id.auto_play_list);
        org.robolectric.Shadows.shadowOf(main).setInMultiWindowMode(true);
        View row = seen(rows.getChildAt(rows.getHeaderViewsCount()));
        Screens.tap(seen(row.findViewById(R.id.video_comment_rl)));
        VideoChannelTest.idle(500);
        java.util.List<String> started = new java.util.ArrayList<>();
        for (Intent page; (page = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            started.add(page.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(DetailPageActivity.class.getName()));
    }
}

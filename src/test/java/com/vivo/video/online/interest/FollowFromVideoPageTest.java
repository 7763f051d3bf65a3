/*
 * Drives the follow button through real screens against a local content server, in two flows:
 * follow on a short-video page and then unfollow on the uploader's page, and follow from a
 * Videos-tab row and then from the small-video page. Each step taps an InterestView's layout and
 * then waits, through Screens.until, until the server's uploader detail reports the new follow
 * state. The first flow also waits for the news side's UpsFollowedModel to agree. Before each test
 * the default EventBus is cleared and the network, feeds and export callback are set up; after
 * each test the screens close, the user signs out and the callback is removed.
 */
package com.vivo.video.online.interest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.feeds.host.FeedsApp;
import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.init.ExportConfigTask;
import com.vivo.video.export.ExportManager;
import com.vivo.video.online.R;
import com.vivo.video.online.Screens;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.shortvideo.ShortVideoTabTest;
import com.vivo.video.online.shortvideo.detail.activity.ShortVideoDetailActivity;
import com.vivo.video.online.smallvideo.detail.detailpage.activity.SmallVideoDetailActivity;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.net.input.UploaderDetailInput;
import com.vivo.video.uploader.net.output.UploaderDetailOutput;
import com.vivo.video.uploader.uploaderdetail.request.UploaderDetailLoader;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * A signed-in user follows the uploader from the short-video page and unfollows on the
 * uploader's page; the server keeps it and the news side's followed-ups model hears it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowFromVideoPageTest {

    /**
     * Runs once for the class, so every test and both helpers at the end query the same server and
     * see each other's follows.
     */
    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void start() throws ReflectiveOperationException {
        // a process starts with an empty bus; an earlier test's feeds start left its subscribers on it
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field null, the next EventBus.getDefault() builds a fresh bus, so no
        // stale subscriber receives this test's events.
        bus.set(null, null);
        Screens.startNetwork();
        // the rest of the app's start the follow needs: the news feeds and the news side's follow
        // listener as ExportConfigTask hands it to the video module
        FeedsApp.getInstance().setApplication(RuntimeEnvironment.getApplication());
        ExportManager.getInstance().setOnlineCallback(new ExportConfigTask());
    }

    @After
    public void close() {
        Screens.closeAll();
        // Pairs with the signIn each test does first, so the next test starts signed out and signs
        // in its own user.
        Screens.signOut();
        // Undoes the callback set in start(), so no later test inherits the news side's listener.
        ExportManager.getInstance().setOnlineCallback(null);
    }

    @Test
    public void followOnTheVideoPageAndUnfollowOnTheUploadersPage() throws ReflectiveOperationException {
        // Uses a user of its own, so the follow state read back from the shared server is this
        // user's, whatever other tests did to u3.
        Screens.signIn("viewer-46");
        // The uploader detail is fetched before the page opens; its description is what the news
        // side is expected to carry later.
        UpUserInfoBean shown = detail("u3").getUploader();

        Bundle video = new Bundle();
        video.putString("video_id", "v4");
        video.putInt("from", 1);
        ShortVideoDetailActivity page = Screens.open(ShortVideoDetailActivity.class, video);
        assertTrue(Screens.shows(page, "Town Desk"));
        InterestView follow = page.findViewById(R.id.short_video_detail_interest_view);
        Screens.seen(follow.findViewById(R.id.interest_short_video_detail_interested_iv));
        Field upData = InterestView.class.getDeclaredField("upData");
        // upData is private, so it is read through reflection; the follower count it holds is the
        // value the news side must receive.
        upData.setAccessible(true);
        // the fans the page was given; other tests' users follow and unfollow u3 on the same server
        long fans = ((InterestUpData) upData.get(follow)).followerCount;
        // Screens.seen returns the view it is given, so the on-screen check and the tap fit in one
        // expression.
        Screens.tap(Screens.seen(follow.interestViewLayout));
        // The follow is waited for rather than asserted at once: first the server's record, then
        // the news side's model.
        Screens.until(() -> followed("u3") == 1);
        Screens.until(() -> UpsFollowedModel.getInstance().isFollowed("u3"));
        // the news side gets the description and fan count the video page carries
        UpInfo up = UpsFollowedModel.getInstance().getFollowedUps().stream()
                .filter(info -> "u3".equals(info.uid)).findFirst().get();
        assertEquals(shown.desc, up.description);
        assertEquals(fans, up.subscribeCount);

        Bundle uploader = new Bundle();
        uploader.putString("uploader_id", "u3");
        UploaderActivity profile = Screens.open(UploaderActivity.class, uploader);
        // The label shows that the follow made on the video page has reached the uploader's own
        // page.
        assertTrue(Screens.shows(profile, "Following"));
        InterestView unfollow = profile.findViewById(com.vivo.video.uploader.R.id.uploader_detail_interest_view);
        Screens.seen(unfollow.findViewById(R.id.interest_short_video_feeds_normal_tv));
        Screens.tap(Screens.seen(unfollow.interestViewLayout));
        // The unfollow is confirmed in three places in turn: the server, the news side's model and
        // the view's own status.
        Screens.until(() -> followed("u3") == 0);
        Screens.until(() -> !UpsFollowedModel.getInstance().isFollowed("u3"));
        Screens.until(() -> !unfollow.getInterestedStatus());
    }

    /** A Videos-tab row's follow button and the small-video page's follow icon, shown and tapped. */
    @Test
    public void followFromAVideosTabRowAndTheSmallVideoPage() {
        Screens.signIn("viewer-46b");
        AppCompatActivity tab = ShortVideoTabTest.openTab();
        assertTrue(Screens.shows(tab, "Bees at work in slow motion"));
        View row = Screens.text(tab.getWindow().getDecorView(), "Bees at work in slow motion");
        // Climbs from the title text to the row whose parent is the RecyclerView, so the lookups
        // below stay inside that one row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        InterestView follow = row.findViewById(R.id.short_video_feeds_interest_view);
        // the follow button and the like icon beside it, both shown, neither over the other
        Rect followAt = new Rect();
        Rect likeAt = new Rect();
        Screens.seen(follow.interestViewLayout).getGlobalVisibleRect(followAt);
        Screens.seen(row.findViewById(R.id.like_icon)).getGlobalVisibleRect(likeAt);
        // getGlobalVisibleRect gives screen coordinates, so views under different parents can be
        // compared; Rect.intersects uses strict comparisons, so two views that only share an edge
        // still pass.
        assertFalse(Rect.intersects(followAt, likeAt));
        Screens.tap(Screens.seen(follow.interestViewLayout));
        Screens.until(() -> followed("u1") == 1);

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // no mobile-data prompt
        Bundle video = new Bundle();
        video.putString("video_id", "s2");
        video.putInt("type", 2);
        SmallVideoDetailActivity page = Screens.open(SmallVideoDetailActivity.class, video);
        assertTrue(Screens.shows(page, "Town Desk"));
        Screens.throughTheGuide(page.getWindow().getDecorView());
        InterestView concern = page.findViewById(R.id.concern_icon);
        Screens.tap(Screens.seen(concern.interestViewLayout));
        // The small-video page shows the same name as page v4, and its follow is checked on the
        // same uploader, u3.
        Screens.until(() -> followed("u3") == 1);
    }

    /**
     * Each call fetches the detail afresh, so every Screens.until poll sees the server's current
     * value: 1 once followed, 0 once unfollowed.
     */
    private static int followed(String uploaderId) {
        return detail(uploaderId).getFollowed();
    }

    /**
     * Builds an input with only the uploader id set and blocks in Await.item until the loader's
     * callback delivers the output.
     */
    private static UploaderDetailOutput detail(String uploaderId) {
        UploaderDetailInput input = new UploaderDetailInput();
        input.setUploaderId(uploaderId);
        return Await.item(callback -> new UploaderDetailLoader().loadItem(callback, input));
    }
}

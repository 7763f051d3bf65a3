/*
 * Exercises OnlineVideoHelper against real adapters. applyInterestFeedback takes the RecyclerView
 * and an UpInterestEvent and changes the followed value of each video whose uploader id matches,
 * but only when the event's last flag is true. findRemovedItemPosition and findDeletedItemPosition
 * take an event, the list, a feed adapter and a tag, and return the feed position of the matching
 * video, or -1. setUp builds three new videos and a list for each test; the lookup tests reuse
 * those objects after giving them ids.
 */
package com.vivo.video.online.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.event.FeedDeleteEvent;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.HeaderAndFooterWrapper;
import com.vivo.video.online.interest.event.UpInterestEvent;
import com.vivo.video.online.item.SmallVideoAdapter;
import com.vivo.video.online.storage.OnlineVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * A follow or unfollow that succeeded reaches the list on the page, and the videos of
 * that uploader show the new state; a failed one changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineVideoHelperTest {

    /**
     * Its adapter holds a, b and c; the interest feedback reaches the videos through this list.
     */
    private RecyclerView list;
    /**
     * a and c share uploader up1 and b has up2, so one event for up1 should change two of the
     * three videos.
     */
    private OnlineVideo a;
    private OnlineVideo b;
    private OnlineVideo c;

    /**
     * Only the uploader id is set; the followed value starts at 0, as the failed-follow test
     * asserts.
     */
    private static OnlineVideo video(String uploaderId) {
        OnlineVideo video = new OnlineVideo();
        video.setUploaderId(uploaderId);
        return video;
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        a = video("up1");
        b = video("up2");
        c = video("up1");
        SmallVideoAdapter adapter = new SmallVideoAdapter(app, 0, null);
        // The data is set before the adapter is attached, so the list starts out with three rows.
        adapter.setData(Arrays.asList(a, b, c));
        list = new RecyclerView(app);
        list.setAdapter(adapter);
    }

    @Test
    public void followReachesTheListAndMarksOnlyThatUploadersVideos() {
        // With both flags true, a and c become 1 and b stays 0.
        OnlineVideoHelper.applyInterestFeedback(list, new UpInterestEvent("up1", true, true));
        assertEquals(1, a.getFollowed());
        assertEquals(0, b.getFollowed());
        assertEquals(1, c.getFollowed());

        // With the second flag false and the last flag still true, both up1 videos go back to 0.
        OnlineVideoHelper.applyInterestFeedback(list, new UpInterestEvent("up1", false, true));
        assertEquals(0, a.getFollowed());
        assertEquals(0, c.getFollowed());
    }

    @Test
    public void failedFollowLeavesTheList() {
        // With the last flag false, b keeps 0 even though the second flag asks for a follow.
        OnlineVideoHelper.applyInterestFeedback(list, new UpInterestEvent("up2", true, false));
        assertEquals(0, b.getFollowed());
    }

    /** A reported video leaves the feed: the event finds it by video id, or by its row id. */
    @Test
    public void removalEventFindsTheVideoByIdOrRowId() {
        Application app = RuntimeEnvironment.getApplication();
        // Each video gets a video id, type 1 and a row id, so either key can produce a match.
        a.setVideoId("v1");
        a.setType(1);
        a.setId(11L);
        b.setVideoId("v2");
        b.setType(1);
        b.setId(12L);
        c.setVideoId("v3");
        c.setType(1);
        c.setId(13L);
        BaseRecyclerAdapter<OnlineVideo> videos = new BaseRecyclerAdapter<>(app);
        videos.setData(Arrays.asList(a, b, c));
        // This wrapper has no header or footer, so each feed position equals the index in videos:
        // v3 is at 2 and row id 12 is at 1.
        HeaderAndFooterWrapper feed = new HeaderAndFooterWrapper(app, videos);

        assertEquals(2, OnlineVideoHelper.findRemovedItemPosition(
                new FeedRemoveEvent("v3", 1, 13L, true), list, feed, "test"));
        // With a null video id, the lookup falls back to row id 12 and finds b at 1.
        assertEquals(1, OnlineVideoHelper.findRemovedItemPosition(
                new FeedRemoveEvent(null, 1, 12L, true), list, feed, "test"));
        // This event matches the first one except for its last flag being false, and it finds
        // nothing.
        assertEquals(-1, OnlineVideoHelper.findRemovedItemPosition(
                new FeedRemoveEvent("v3", 1, 13L, false), list, feed, "test"));
    }

    /**
     * Under a header, an event for a video the feed does not hold finds no row (not the header),
     * and a video found by row id is found past a video that has no row yet.
     */
    @Test
    public void eventsUnderAHeaderFindTheVideoOrNoRow() {
        // Here a gets no row id, while b gets 12.
        Application app = RuntimeEnvironment.getApplication();
        a.setVideoId("v1");
        a.setType(1);
        b.setVideoId("v2");
        b.setType(1);
        b.setId(12L);
        BaseRecyclerAdapter<OnlineVideo> videos = new BaseRecyclerAdapter<>(app);
        videos.setData(Arrays.asList(a, b));
        HeaderAndFooterWrapper feed = new HeaderAndFooterWrapper(app, videos);
        // The header occupies feed position 0, so each video sits one place later: b, at index 1
        // in videos, is reported at 2.
        feed.setHeaderView(new ItemViewDelegate<Object>() {
            @Override
            public int getLayoutId() {
                return 0;
            }

            @Override
            public void convert(CommonViewHolder holder, Object item, int position) {
            }

            @Override
            public boolean isForViewType(Object item, int position) {
                return false;
            }
        });

        // Neither video has id v9, so both lookups return -1, not 0, which is the header's
        // position.
        assertEquals(-1, OnlineVideoHelper.findDeletedItemPosition(
                new FeedDeleteEvent("v9", 1, 0L, true), list, feed, "test"));
        assertEquals(-1, OnlineVideoHelper.findRemovedItemPosition(
                new FeedRemoveEvent("v9", 1, 0L, true), list, feed, "test"));
        // The lookup by row id 12 passes over a, which has no row id, and still returns b at 2.
        assertEquals(2, OnlineVideoHelper.findDeletedItemPosition(
                new FeedDeleteEvent(null, 1, 12L, true), list, feed, "test"));
        assertEquals(2, OnlineVideoHelper.findRemovedItemPosition(
                new FeedRemoveEvent(null, 1, 12L, true), list, feed, "test"));
    }
}

/*
 * Drives LoadMoreListView directly, without an activity, by calling its scroll callback and load
 * methods and counting onLoad calls. The first test shows that reaching the end starts one load
 * and ignores further end scrolls until setLoadFinish is called; the second walks the footer
 * through its error and no-more-data states. The context holder is set before each view is built.
 */
package com.vivo.support.browser.ui.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.content.base.utils.CoreContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** Load-more of the feed lists: one load at a time, none past the end, and the footer states. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadMoreListViewTest {

    @Before
    public void setContext() {
        // As the application's start does through FeedsApp.setApplication.
        CoreContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void reachingTheEndLoadsOnceUntilFinished() {
        LoadMoreListView list = new LoadMoreListView(RuntimeEnvironment.getApplication());
        AtomicInteger loads = new AtomicInteger();
        list.setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoad() {
                loads.incrementAndGet();
            }
        });
        // First item 5 plus 5 visible reaches the total of 10; the second call, 6 plus 4, also
        // reaches 10 but finds a load already running.
        list.onScroll(list, 5, 5, 10);
        list.onScroll(list, 6, 4, 10);
        assertEquals(1, loads.get());
        assertTrue(list.isLoading());
        assertEquals(ILoadingLayout.State.REFRESHING, list.getLoadMoreFooterLayout().getState());

        list.setLoadFinish(4);
        assertFalse(list.isLoading());
        // After a page of 4 items, the total is 14 and 10 plus 4 reaches it again, so a second
        // load starts.
        list.onScroll(list, 10, 4, 14);
        assertEquals(2, loads.get());
    }

    @Test
    public void anEmptyPageEndsTheListAndAFailureShowsTheError() {
        LoadMoreListView list = new LoadMoreListView(RuntimeEnvironment.getApplication());
        AtomicInteger loads = new AtomicInteger();
        list.setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoad() {
                loads.incrementAndGet();
            }
        });
        list.startLoadMore();
        list.onLoadMoreFailed();
        assertEquals(ILoadingLayout.State.LOAD_ERROR, list.getLoadMoreFooterLayout().getState());

        list.startLoadMore();
        list.setLoadFinish(0);
        assertEquals(ILoadingLayout.State.NO_MORE_DATA, list.getLoadMoreFooterLayout().getState());
        // After setLoadFinish(0) the list is at its end, so this call adds no load and the count
        // stays at the two earlier starts.
        list.startLoadMore();
        assertEquals(2, loads.get());
    }
}

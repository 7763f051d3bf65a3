package com.vivo.news.hotspot;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.base.ui.uikit.VerticalSnapLayout;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.data.HotSpotNewsBean;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.manager.HotSpotDataMgr;
import com.vivo.news.hotspot.ui.HotSpotAdapter;
import com.vivo.news.hotspot.ui.HotSpotContract;
import com.vivo.news.hotspot.ui.HotSpotFragment;
import com.vivo.news.hotspot.ui.HotSpotPresenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The hot-spot page's presenter pages the server's hot spots and keeps the last page it
 * got, which the splash's cache preload hands to the next page opened.
 */
@RunWith(RobolectricTestRunner.class)
public class HotSpotTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    /** The page as its presenter sees it. */
    public static class Page implements HotSpotContract.HotSpotView {
        final List<List<String>> shown = new ArrayList<>();
        final List<Boolean> fromCache = new ArrayList<>();

        @Override
        public void showHotSpots(HotSpotNewsBean bean, int newCount, boolean fromLocal, int refreshType) {
            List<String> ids = new ArrayList<>();
            for (HotSpotNewsDetailBean detail : bean.hotNewsInfoPageResponse.hotNewsDetailList) {
                ids.add(detail.hotListId);
            }
            shown.add(ids);
            fromCache.add(fromLocal);
        }

        @Override
        public void showLoadError(int refreshType) {
            shown.add(null);
        }

        @Override
        public void showDailyTip() {
        }
    }

    private static void await(BooleanSupplier done) {
        Await.until(done);
    }

    @Test
    public void hotSpotsArePagedAndTheLastPageIsPreloadedFromTheCache() {
        Page page = new Page();
        HotSpotPresenter presenter = new HotSpotPresenter(page);
        presenter.loadHotSpots(false, 0, 1);
        await(() -> page.shown.size() == 1);
        presenter.loadHotSpots(false, 1, 2);
        await(() -> page.shown.size() == 2);
        // two hot spots a page, the second page going on where the first ended
        assertEquals(2, page.shown.get(0).size());
        assertEquals(2, page.shown.get(1).size());
        assertTrue(Collections.disjoint(page.shown.get(0), page.shown.get(1)));
        List<String> last = page.shown.get(1);

        // the next start: the splash loads the cache, and the page opened later shows it at once
        // (the page saves each answer on a worker thread)
        await(() -> {
            HotSpotDataMgr.getInstance().clearCache();
            HotSpotDataMgr.getInstance().loadCache();
            HotSpotNewsBean cached = HotSpotDataMgr.getInstance().getCachedNews();
            return cached != null && last.get(1).equals(cached.hotNewsInfoPageResponse.hotNewsDetailList.get(1).hotListId);
        });
        Page next = new Page();
        new HotSpotPresenter(next).loadHotSpots(true, 0, 1);
        await(() -> next.shown.size() == 1);
        assertEquals(last, next.shown.get(0));
        assertTrue(next.fromCache.get(0));
    }

    /** The hot-spot page shown with its first row, once its refresh from the server is done. */
    private static HotSpotFragment openHotSpots() {
        // the splash's cache preload, which the page waits for before it loads
        HotSpotDataMgr.getInstance().loadCache();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HotSpotFragment page = new HotSpotFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        page.setUserVisibleHint(true);
        RecyclerView list = ((VerticalSnapLayout) page.getView().findViewById(R.id.hot_spot_rv)).getRecyclerView();
        Await.until(() -> list.getLayoutManager().findViewByPosition(0) != null, Duration.ofMillis(50));
        // the page shows what the cache holds and refreshes it from the server: the reader waits until the refresh's indicator has gone
        Await.until(() -> !page.getView().findViewById(R.id.drop_refresh_view).isShown(), Duration.ofMillis(50));
        return page;
    }

    @Test
    public void theFirstHotSpotShowsItsNews() {
        HotSpotFragment page = openHotSpots();
        RecyclerView list = ((VerticalSnapLayout) page.getView().findViewById(R.id.hot_spot_rv)).getRecyclerView();
        View first = list.getLayoutManager().findViewByPosition(0);
        TextView title = first.findViewById(R.id.full_screen_news_title);
        assertTrue(seen(title).getText().length() > 0);
        seen(first.findViewById(R.id.full_screen_author_name));
        // the hot list's tag shows in its tag box, under the picture rather than over its corner
        Rect picture = new Rect(), tag = new Rect();
        seen(first.findViewById(R.id.full_screen_article_image_news)).getGlobalVisibleRect(picture);
        seen(first.findViewById(R.id.hot_spot_news_tag_text)).getGlobalVisibleRect(tag);
        assertTrue(picture + " " + tag, tag.top >= picture.bottom);
    }

    @Test
    public void hotSpotsLoadedWhileTheTailIsShownTakeItsPlace() {
        HotSpotFragment page = openHotSpots();
        VerticalSnapLayout snap = page.getView().findViewById(R.id.hot_spot_rv);
        RecyclerView list = snap.getRecyclerView();
        HotSpotAdapter adapter = (HotSpotAdapter) list.getAdapter();
        int tail = adapter.getItemCount();
        // the server said there was no next page: the tail is added and the reader is on it
        adapter.addFooter();
        snap.showCaptureAndScroll(tail, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        seen(list.getLayoutManager().findViewByPosition(tail));
        // then a load brings more hot spots: the first of them takes the tail's place
        adapter.appendDetails(adapter.getDetails());
        shadowOf(Looper.getMainLooper()).idle();
        snap.showCaptureAndScroll(tail, false, null);
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = list.getLayoutManager().findViewByPosition(tail).findViewById(R.id.full_screen_news_title);
        assertTrue(seen(title).getText().length() > 0);
    }
}

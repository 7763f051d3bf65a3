package com.vivo.news.hotspot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.hotspot.data.HotSpotNewsBean;
import com.vivo.news.hotspot.data.HotSpotNewsDetailBean;
import com.vivo.news.hotspot.manager.HotSpotDataMgr;
import com.vivo.news.hotspot.ui.HotSpotContract;
import com.vivo.news.hotspot.ui.HotSpotPresenter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Job 41: the hot-spot page's presenter pages the server's hot spots and keeps the last page it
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
}

/*
 * Loads the hot list through the singleton hot-spot list model and checks its ranking against the
 * store. A listener records either a copy of the delivered list or the string "failed". The test
 * waits for one of the two, then turns each entry into its rank and id.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.news.hotspot.data.HotSpotListDataBean;
import com.vivo.news.hotspot.ui.list.HotSpotListDataSource;
import com.vivo.news.hotspot.ui.list.HotSpotListModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The hot list through the hot-spot list model: the store's hot articles, ranked by activity. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotListServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        TestApp.startNetwork();
    }

    @Test
    public void hotListIsRankedByTheArticlesActivity() {
        AtomicReference<Object> answer = new AtomicReference<>();
        // The listener is added to the shared singleton and never removed, so it stays registered
        // after the test.
        HotSpotListModel.getInstance().addListener(new HotSpotListDataSource.DataListener() {
            @Override
            public void onDataLoaded(List<HotSpotListDataBean> list) {
                // A copy is kept, so later changes to the model's list cannot alter what is
                // checked.
                answer.set(new ArrayList<>(list));
            }

            @Override
            public void onLoadFailed() {
                // A failure still ends the wait; the cast below then throws and fails the test.
                answer.set("failed");
            }
        });
        HotSpotListModel.getInstance().loadHotSpotList(1);
        Await.until(() -> answer.get() != null);
        List<String> ids = new ArrayList<>();
        @SuppressWarnings("unchecked")
        List<HotSpotListDataBean> list = (List<HotSpotListDataBean>) answer.get();
        for (HotSpotListDataBean item : list) {
            // Each entry reads as "rank id", for example "1 a2".
            ids.add(item.topNum + " " + item.vivoId);
        }
        // a1 has a comment, which lifts it above a7
        assertEquals(Arrays.asList("1 a2", "2 a1", "3 a7", "4 a4", "5 a6"), ids);
    }
}

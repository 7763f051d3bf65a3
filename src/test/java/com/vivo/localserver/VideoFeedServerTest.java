/*
 * Checks the short-video category list and feed pages against the local content server. The
 * category source and the singleton feed source are each driven through Await.list, and ids
 * flattens a feed page to its video ids so pages are compared in order.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.video.online.ShortCategoryVideoListInput;
import com.vivo.video.online.shortvideo.category.source.CategoryRemoteDataSource;
import com.vivo.video.online.shortvideo.feeds.datasource.ShortVideoNetDataSource;
import com.vivo.video.online.storage.Category;
import com.vivo.video.online.storage.OnlineVideo;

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

/** Short-video categories and feed pages through the video tab's data sources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoFeedServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        TestApp.startNetwork();
    }

    @Test
    public void categoriesComeFromTheStore() {
        List<String> names = new ArrayList<>();
        for (Category category : Await.<Category>list(callback -> CategoryRemoteDataSource.create().loadList(callback, null))) {
            names.add(category.getId() + " " + category.getValue());
        }
        // Order matters: the list is compared as given, each entry as its id and name.
        assertEquals(Arrays.asList("90001 Recommend", "1 Nature", "2 Sports", "3 City", "90021 Small videos"), names);
    }

    @Test
    public void feedPagesFollowTheCategoryAndTheRefreshCount() {
        ShortCategoryVideoListInput recommend = new ShortCategoryVideoListInput(90001, 0, "", false);
        // The same input object is loaded twice. The first load gives v1 to v4 with an ad after
        // each, eight entries, and the second gives only v5, so repeating the request moves on
        // rather than returning the first page again.
        assertEquals(Arrays.asList("v1", "ad1", "v2", "ad2", "v3", "ad3", "v4", "ad4"), ids(recommend));
        assertEquals(Arrays.asList("v5"), ids(recommend));
        // Category 2, Sports in the list above, gives only its own videos, v2 and v5.
        assertEquals(Arrays.asList("v2", "v5"), ids(new ShortCategoryVideoListInput(2, 0, "", false)));
    }

    private static List<String> ids(ShortCategoryVideoListInput input) {
        List<String> ids = new ArrayList<>();
        for (OnlineVideo video : Await.<OnlineVideo>list(callback -> ShortVideoNetDataSource.getInstance().loadListAt(1, callback, input))) {
            ids.add(video.getVideoId());
        }
        return ids;
    }
}

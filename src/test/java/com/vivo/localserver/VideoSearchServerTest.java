/*
 * Runs a short-video search through the search view model against the local content server. The
 * model's fetch returns LiveData, an observer with no lifecycle records the result, and
 * Await.until waits until one is there. The test then checks that exactly one matching video comes
 * back, without error and as a short-video row.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.vivo.news.init.network.NetworkInitializer;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.fetch.SimpleFetchResult;
import com.vivo.video.online.net.input.OnlineSearchResultInput;
import com.vivo.video.uploader.search.OnlineSearchResult;
import com.vivo.video.uploader.search.viewmodel.OnlineSearchResultViewModel;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A short-video search sends the typed word to the content server and lists the videos
 * whose titles hold it, as short-video rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoSearchServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        // What the app's start does before the network: both modules get the context.
        com.vivo.content.common.baseutils.GlobalContext.set(RuntimeEnvironment.getApplication());
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        new NetworkInitializer().doInit(RuntimeEnvironment.getApplication());
    }

    @Test
    public void shortVideoSearchListsTheVideosWhoseTitleHoldsTheWord() {
        OnlineSearchResultInput input = new OnlineSearchResultInput();
        input.inputWord = "telescope";
        input.searchType = 1;
        input.videoType = 1;
        input.videoPageSize = 10;
        LiveData<SimpleFetchResult<List<OnlineSearchResult>>> results =
                new OnlineSearchResultViewModel(RuntimeEnvironment.getApplication()).fetchSearchResults(input);
        // A holder the observer can write to, since a local captured by the lambda must stay
        // effectively final.
        AtomicReference<SimpleFetchResult<List<OnlineSearchResult>>> answer = new AtomicReference<>();
        // observeForever needs no lifecycle owner, as the test has none; the observer stays
        // registered for the rest of the test.
        results.observeForever(answer::set);

        Await.until(() -> answer.get() != null);

        assertNull(answer.get().error);
        List<OnlineSearchResult> rows = answer.get().data;
        // Exactly one stored video has the word in its title.
        assertEquals(1, rows.size());
        assertEquals(2, rows.get(0).viewType);
        // Compared in lower case, so a title such as "Telescope" still passes.
        assertTrue(rows.get(0).getTitle().toLowerCase().contains("telescope"));
    }
}

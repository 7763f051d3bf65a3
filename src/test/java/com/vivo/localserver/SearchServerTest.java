package com.vivo.localserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** Video search through the search view model: the store's matching videos and uploaders. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        TestApp.startNetwork();
    }

    @Test
    public void searchReturnsTheMatchingVideosAndUploaders() {
        assertEquals(Arrays.asList("video v3"), search("saturn"));
        assertEquals(Arrays.asList("uploader Match Day", "video v2"), search("match"));
    }

    private static List<String> search(String word) {
        OnlineSearchResultInput input = new OnlineSearchResultInput();
        input.searchType = 1;
        input.videoType = 1;
        input.inputWord = word;
        input.videoPageNumber = 0;
        input.uploaderPageNumber = 0;
        input.uploaderPageSize = 5;
        AtomicReference<SimpleFetchResult<List<OnlineSearchResult>>> answer = new AtomicReference<>();
        new OnlineSearchResultViewModel(RuntimeEnvironment.getApplication()).fetchSearchResults(input)
                .observeForever(answer::set);
        Await.until(() -> answer.get() != null);
        List<String> found = new ArrayList<>();
        for (OnlineSearchResult result : answer.get().data) {
            found.add(result.uploaderDetail != null ? "uploader " + result.uploaderDetail.getUploader().getName()
                    : "video " + result.getVideoId());
        }
        return found;
    }
}

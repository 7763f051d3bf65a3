/*
 * Commits a favourite for article a3 through the mark requests and polls its status until it reads
 * true. It then deletes the favourite and polls until the status reads false. marked() turns the
 * callback-based status query into a blocking boolean, so the test can wait on it.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.vivo.news.detailpage.network.bean.MarkCancelInput;
import com.vivo.news.detailpage.network.bean.MarkCommitInput;
import com.vivo.news.detailpage.network.bean.MarkStatusInput;
import com.vivo.news.detailpage.network.collection.MarkRequests;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/** A favourite committed through the article page's mark requests is stored, then deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavouriteServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        TestApp.startNetwork();
    }

    @Test
    public void committedFavouriteHasItsStatusUntilDeleted() {
        // a3 starts unmarked, so a later true can only come from the commit.
        assertFalse(marked("a3"));
        MarkCommitInput commit = new MarkCommitInput();
        commit.docId = "a3";
        commit.title = "How a small telescope sees the rings of Saturn";
        commit.serverType = "1";
        MarkRequests.commitMark(commit);
        // the commit has no callback: the status is asked until it shows
        Await.until(() -> marked("a3"));
        // Deleting returns a3 to unmarked, so a later run sees the same starting state.
        MarkRequests.cancelMark(MarkCancelInput.create("a3", MarkCancelInput.DELETE_ONE));
        Await.until(() -> !marked("a3"));
    }

    private static boolean marked(String docId) {
        AtomicReference<Boolean> status = new AtomicReference<>();
        // The holder stays null until the callback runs, and the wait below depends on that.
        MarkRequests.queryStatus(new MarkStatusInput(docId, "1"), result -> status.set(result.getData().status));
        Await.until(() -> status.get() != null);
        // The status is unboxed here, so a null from the server would throw rather than pass.
        return status.get();
    }
}

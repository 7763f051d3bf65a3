/*
 * Signed in as a test reader, posts a comment on article a6 and a reply to it through CommentApi.
 * It then likes and unlikes the reply, checks the liked count, and checks that the comment's reply
 * count stays at one. call() turns each callback request into a blocking call that returns the
 * code and data. The test removes what it added at the end.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.NewsCommentParams;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.news.TestAccount;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** A reply liked and unliked through the article page's comment requests is counted, and adds no reply. */
@RunWith(RobolectricTestRunner.class)
public class NewsReplyLikeServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    private static Object[] call(Consumer<ReplyCallback> request) {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // Only the code and data are kept, at indexes 0 and 1; the message is dropped.
        request.accept((code, message, data) -> answer.set(new Object[] {code, data}));
        Await.until(() -> answer.get() != null);
        // Idling the main looper runs any work the callback posted, so it is finished before the
        // next request.
        shadowOf(Looper.getMainLooper()).idle();
        return answer.get();
    }

    private static JSONObject firstComment(String docId) throws Exception {
        Object[] answer = call(callback -> CommentApi.loadCommentsForDoc(docId, 1, callback));
        // Reads the first comment of the doc's listing.
        return ((JSONObject) answer[1]).getJSONObject("data").getJSONArray("comments").getJSONObject(0);
    }

    @Test
    public void replyLikeIsCountedAndTakenBack() throws Exception {
        TestAccount.signIn("reader-likes");
        call(callback -> CommentApi.submitComment("a6", "", "", "Red maples on the hill", false, null, "", callback, "1"));
        // The new comment is taken to be the first one listed, and the reply targets it by id.
        String commentId = firstComment("a6").getString("commentId");
        Object[] replied = call(callback -> CommentApi.submitReply("a6", commentId, "", "reader-likes", "Best in years", false, null, "", callback, "1"));
        // The reply id from the submit answer is the one both like calls name.
        String replyId = ((JSONObject) replied[1]).getJSONObject("data").getString("replyId");
        NewsCommentParams params = NewsCommentParams.createFromId(RuntimeEnvironment.getApplication(), "a6", 1);

        Object[] liked = call(callback -> CommentApi.replyToReply(params, commentId, replyId, "reader-likes", callback));
        // One like from this reader gives a count of 1, and the second call brings it back to 0.
        assertEquals(1, ((JSONObject) liked[1]).getJSONObject("data").getInt("likedCount"));
        Object[] unliked = call(callback -> CommentApi.replyInFeed(params, commentId, replyId, "reader-likes", callback));
        assertEquals(0, ((JSONObject) unliked[1]).getJSONObject("data").getInt("likedCount"));
        // Liking went through the reply requests but added no reply: the count is still the single
        // reply submitted above.
        assertEquals(1, firstComment("a6").getInt("replyCounts"));
        // the comment goes again, so the hot list's ranking stays as the store has it
        call(callback -> CommentApi.deleteReply("a6", commentId, callback));
    }
}

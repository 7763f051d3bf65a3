/*
 * Calls CommentApi against the local content server, either as a signed-in reader or with no
 * account at all. The call helper turns each callback-style request into a blocking one: it runs
 * the main looper until the callback has stored its code and data. signIn adds a shadow account
 * carrying an open id and a token, then refreshes the app's account manager so the next request
 * sees it. Every test signs out afterwards, so a test that never signs in runs without an account.
 */
package com.vivo.browser.comment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.os.Looper;

import com.evmerel.account.sdk.util.AppContext;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.localserver.ContentServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/** Article comments through the feeds side's comment API and the content server: post, reply, delete, listed back. */
@RunWith(RobolectricTestRunner.class)
public class CommentApiTest {
    /**
     * The one account that signIn adds and signOut removes; both helpers use this same instance.
     */
    private static final Account READER = new Account("reader", "BBKOnLineService");

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    /** Signs in as the account service does: one account of the service's type, with its open id and token. */
    public static void signIn(String openId) {
        com.vivo.content.common.account.AccountManager.getInstance();
        AccountManager accounts = AccountManager.get(AppContext.getContext());
        shadowOf(accounts).addAccount(READER);
        accounts.setUserData(READER, "openid", openId);
        accounts.setAuthToken(READER, "BBKOnLineServiceAuthToken", "token-" + openId);
        // The refresh runs only after the open id and the token are stored, so it reads the
        // complete account.
        com.vivo.content.common.account.AccountManager.getInstance().refreshAccountInfo();
    }

    public static void signOut() {
        AccountManager.get(AppContext.getContext()).removeAccountExplicitly(READER);
    }

    @After
    public void leave() {
        signOut();
    }

    private static Object[] call(Consumer<ReplyCallback> request) {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        // The callback keeps the code and the data but drops the message: slot 0 holds the result
        // code and slot 1 the data.
        request.accept((code, message, data) -> answer.set(new Object[] {code, data}));
        // The helper gives up after 15 seconds. Each round runs the main looper's due tasks and
        // then sleeps 10 ms, which gives the server's threads time to answer.
        long end = System.currentTimeMillis() + 15000;
        while (answer.get() == null) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return answer.get();
    }

    private static JSONArray comments(String docId) throws Exception {
        Object[] answer = call(callback -> CommentApi.loadCommentsForDoc(docId, 1, callback));
        // The answer's data is expected to be a JSON object with data.comments; only page 1 is
        // requested.
        return ((JSONObject) answer[1]).getJSONObject("data").getJSONArray("comments");
    }

    @Test
    public void aPostedCommentGetsAReplyAndBothAreDeletedAgain() throws Exception {
        signIn("reader-9");
        Object[] posted = call(callback -> CommentApi.submitComment("a3", "", "", "Clear skies tonight", false, null, "", callback, "1"));
        // The code arrives boxed as a Long, so the expected value must be 0L: an int 0 would box
        // to Integer and not compare equal.
        assertEquals(0L, posted[0]);
        // Index 0 is taken as the new comment; the check after the delete expects a3 to hold no
        // comments, so it has none besides this one.
        JSONObject comment = comments("a3").getJSONObject(0);
        assertEquals("Clear skies tonight", comment.getString("content"));
        String commentId = comment.getString("commentId");

        Object[] replied = call(callback -> CommentApi.submitReply("a3", commentId, "", "reader-9", "And a full moon", false, null, "", callback, "1"));
        assertEquals(0L, replied[0]);
        assertEquals(1, comments("a3").getJSONObject(0).getInt("replyCounts"));

        // The delete gets the comment's id, and afterwards a3's list is expected to be empty, with
        // the comment and its reply both gone.
        call(callback -> CommentApi.deleteReply("a3", commentId, callback));
        assertEquals(0, comments("a3").length());
    }

    @Test
    public void postingNeedsASignedInAccount() {
        Object[] answer = call(callback -> CommentApi.submitComment("a3", "", "", "Hello", false, null, "", callback, "1"));
        // This test never signs in, and 100004 is the code it expects when there is no account.
        assertEquals(100004L, answer[0]);
    }
}

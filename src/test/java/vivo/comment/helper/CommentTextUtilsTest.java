/*
 * Checks the request objects CommentTextUtils builds for adding and deleting comments. Each object
 * is turned into a JSON tree with Gson, and its fields are read by name. The target's replyType
 * picks the request. No target gives a top-level comment (1), a top-level target gives a reply
 * (2), and a reply target gives a reply to a reply (3), which takes its commentId from its super
 * comment. Any other type gives null.
 */
package vivo.comment.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.vivo.video.baselibrary.GlobalContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import vivo.comment.model.Comment;

/**
 * What a new comment, a reply and a deletion send to the comment host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentTextUtilsTest {

    @Before
    public void context() {
        // Runs before each test, so GlobalContext holds the Robolectric application whenever a
        // builder is called.
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
    }
    private final Gson gson = new Gson();

    /**
     * Sets only the id, the reply type and the openid; every other field keeps the Comment
     * default.
     */
    private static Comment comment(String id, int replyType, String openid) {
        Comment c = new Comment();
        c.setCommentId(id);
        c.setReplyType(replyType);
        c.setOpenid(openid);
        return c;
    }

    private JsonObject body(Object input) {
        // Gson names JSON keys after the input's fields and by default leaves out null fields, so
        // a field that was never set is simply absent.
        return gson.toJsonTree(input).getAsJsonObject();
    }

    @Test
    public void topLevelCommentIsReplyTypeOneWithoutTarget() {
        // A null target makes a top-level comment, and no commentId is sent.
        JsonObject json = body(CommentTextUtils.buildAddInput(null, "v1", "me", "nice", 1, 2));
        assertEquals(1, json.get("replyType").getAsInt());
        assertEquals("v1", json.get("videoId").getAsString());
        assertEquals("nice", json.get("content").getAsString());
        assertFalse(json.has("commentId"));
    }

    @Test
    public void repliesPointAtTheTopLevelComment() {
        Comment top = comment("c1", 1, "alice");
        JsonObject toComment = body(CommentTextUtils.buildAddInput(top, "v1", "me", "yes", 1, 2));
        assertEquals(2, toComment.get("replyType").getAsInt());
        assertEquals("c1", toComment.get("commentId").getAsString());
        assertEquals("alice", toComment.get("toOpenid").getAsString());

        // This reply has no comment id of its own. Its request gets commentId c1 from the super
        // comment, replyId r7 from the reply, and toOpenid bob from the reply's author.
        Comment reply = comment(null, 2, "bob");
        reply.setReplyId("r7");
        reply.setSuperComment(top);
        JsonObject toReply = body(CommentTextUtils.buildAddInput(reply, "v1", "me", "no", 1, 2));
        assertEquals(3, toReply.get("replyType").getAsInt());
        assertEquals("c1", toReply.get("commentId").getAsString());
        assertEquals("r7", toReply.get("replyId").getAsString());
        assertEquals("bob", toReply.get("toOpenid").getAsString());

        // A replyType of 9 is neither 1 nor 2, so no request is built.
        assertNull(CommentTextUtils.buildAddInput(comment("x", 9, "z"), "v1", "me", "?", 1, 2));
    }

    @Test
    public void deletingAReplyNamesItsCommentAndReply() {
        Comment top = comment("c1", 1, "alice");
        assertEquals("c1", body(CommentTextUtils.buildDeleteInput(top, "v1", "me", 1, 2)).get("commentId").getAsString());

        // Deleting a type-3 reply names the top-level comment through the super comment, plus the
        // reply's own id.
        Comment reply = comment(null, 3, "bob");
        reply.setReplyId("r7");
        reply.setSuperComment(top);
        JsonObject json = body(CommentTextUtils.buildDeleteInput(reply, "v1", "me", 1, 2));
        assertEquals("c1", json.get("commentId").getAsString());
        assertEquals("r7", json.get("replyId").getAsString());
    }
}

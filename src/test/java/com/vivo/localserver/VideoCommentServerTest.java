/*
 * Runs one comment thread through the app's comment requests against the local content server. A
 * top-level comment on video v2 is posted, then a reply to it, then the comment is deleted, and
 * each step is checked by listing the video's comments again through list.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import vivo.comment.edit.model.CommentAddOutput;
import vivo.comment.edit.model.CommentAddRequest;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.CommentDeleteRequest;
import vivo.comment.model.CommentQueryRequest;
import vivo.comment.network.input.CommentQueryInput;
import vivo.comment.network.output.CommentQueryOutput;

/** Video comments through the comment requests of the app: post, reply, list back, delete. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCommentServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        TestApp.startNetwork();
    }

    @Test
    public void postedCommentAndReplyAreListedBackAndDeleted() {
        // A null parent makes this a top-level comment. The listing below must then show it first,
        // matched by the id the add answer carries.
        CommentAddOutput posted = Await.item(callback -> new CommentAddRequest().loadItem(callback, CommentTextUtils.buildAddInput(null, "v2", "reader-1", "What a save", 1, 0)));
        Comment first = list("v2").getComments().get(0);
        assertEquals(posted.getCommentId(), first.getCommentId());
        assertEquals("What a save", first.getContent());

        // The type is named because the result is not assigned, so nothing else fixes it. Passing
        // first as the parent makes this a reply.
        Await.<CommentAddOutput>item(callback -> new CommentAddRequest().loadItem(callback, CommentTextUtils.buildAddInput(first, "v2", "reader-1", "Agreed", 1, 0)));
        CommentQueryOutput page = list("v2");
        assertEquals(1, page.getComments().get(0).repliedCount);
        assertEquals("Agreed", page.getComments().get(0).replyList.get(0).getContent());

        assertNotNull(Await.item(callback -> new CommentDeleteRequest(1).loadItem(callback, CommentTextUtils.buildDeleteInput(first, "v2", "reader-1", 1, 0))));
        // Deleting the parent leaves a total of 0 although a reply was posted, so the reply is
        // expected not to count apart from it.
        assertEquals(0, list("v2").getTotalCommentCount());
    }

    private static CommentQueryOutput list(String videoId) {
        return Await.item(callback -> new CommentQueryRequest().loadItem(callback, new CommentQueryInput(videoId, 1, 10)));
    }
}

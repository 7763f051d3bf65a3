/*
 * Checks the comment-like DAO against a database that Robolectric hosts. Two likes for different
 * videos are inserted, the first is read back by its video id, then deleted by its comment id, and
 * the other like must remain.
 */
package vivo.comment.commentlike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Likes kept on the device until they can be sent are stored and read back per video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentLikeBeanDaoTest {

    @Test
    public void likesAreStoredPerVideoAndRemovedByComment() {
        CommentLikeDaoMaster.DevOpenHelper helper =
                new CommentLikeDaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), null);
        CommentLikeBeanDao dao = new CommentLikeDaoMaster(helper.getWritableDb()).newSession().getCommentLikeBeanDao();

        CommentLikeBean like = new CommentLikeBean("c1", "v1", 1, 1, null, 1000L, 0, null, "alice", "nice");
        dao.insertInTx(like);
        dao.insertInTx(new CommentLikeBean("c2", "v2", 1, 2, "r1", 2000L, 0, null, "bob", "ok"));
        // Inserting must write the new row id back into the bean itself.
        assertNotNull(like.getId());

        List<CommentLikeBean> forVideo = dao.queryBuilder()
                .where(CommentLikeBeanDao.Properties.VideoId.eq("v1")).list();
        assertEquals(1, forVideo.size());
        assertEquals("c1", forVideo.get(0).getCommentId());
        // The sixth constructor argument, 1000L, comes back as the last-modify time.
        assertEquals(1000L, forVideo.get(0).getLastMotifyTime());

        dao.deleteInTx(dao.queryBuilder().where(CommentLikeBeanDao.Properties.CommentId.eq("c1")).list());
        assertTrue(dao.queryBuilder().where(CommentLikeBeanDao.Properties.VideoId.eq("v1")).list().isEmpty());
        // Only c2 for v2 is left. The count is exactly 1 because the database started empty.
        assertEquals(1, dao.count());
    }
}

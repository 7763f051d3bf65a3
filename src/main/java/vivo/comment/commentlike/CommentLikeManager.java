/*
 * Stores comment-like records in the local database through one lazily created instance. Lookups
 * by video id run synchronously on the caller's thread, while inserts and deletes by comment id
 * are queued on a private single-thread executor, so writes run one at a time in the order they
 * were submitted. The database session comes from CommentLikeDbManager once, in the constructor,
 * and is reused for every call.
 */
package vivo.comment.commentlike;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import vivo.comment.database.CommentLikeDbManager;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.greenrobot.greendao.Property;

public class CommentLikeManager extends DataSource<CommentLikeBean, String> {
    private static volatile CommentLikeManager instance;

    private CommentLikeSession dao;

    private final Executor mDbExecutor = Executors.newSingleThreadExecutor();

    public static CommentLikeManager getInstance() {
        if (instance == null) {
            synchronized (CommentLikeManager.class) {
                if (instance == null) {
                    instance = new CommentLikeManager();
                }
            }
        }

        return instance;
    }

    private CommentLikeManager() {
        dao = CommentLikeDbManager.getInstance().getService();
    }

    /**
     * 按照视频id进行同步查询
     */
    public List<CommentLikeBean> findByVideoId(String videoId) {
        // Runs on the calling thread and can block; rows come back in ascending id order, which is
        // insertion order for new rows because ids autoincrement. Writes still waiting on the
        // executor are not seen.
        return dao.getCommentLikeBeanDao().queryBuilder().
                where(CommentLikeBeanDao.Properties.VideoId.eq(videoId))
                .orderAsc(CommentLikeBeanDao.Properties.Id).list();
    }

    /**
     * 按照评论id把本地点评论数据也删除
     */
    public void deleteByCommentId(@NonNull CommentLikeBean bean) {
        // Posted to a serial background executor, so the rows may still exist when this returns.
        mDbExecutor.execute(() -> {
            // Matches on commentId alone, so every row with that comment id is removed, including
            // rows that carry different reply ids under the same comment.
            List<CommentLikeBean> items = dao.getCommentLikeBeanDao().queryBuilder()
                    .where(CommentLikeBeanDao.Properties.CommentId.eq(bean.commentId))
                    .orderAsc(CommentLikeBeanDao.Properties.Id).list();
            dao.getCommentLikeBeanDao().deleteInTx(items);
        });
    }

    @Override
    public void submitItem(@NonNull CommentLikeBean bean) {
        mDbExecutor.execute(() -> {
            // Inserts inside a transaction on the executor thread; after the insert the bean's id
            // holds the new row id.
            dao.getCommentLikeBeanDao().insertInTx(bean);
        });
    }
}

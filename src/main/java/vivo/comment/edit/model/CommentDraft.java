/*
 * Plain holder for the state of an unfinished comment edit: text, selection, length cap, and
 * optional reply target and author data. Every constructor chains to the four-argument one, so
 * text, start, end and max are always set. Fields a constructor does not take keep null or 0.
 */
package vivo.comment.edit.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import vivo.comment.model.Comment;

public class CommentDraft {

    /**
     * 缓存的文字
     *
     */
    @NonNull
    public String  text;

    /**
     * 光标起始位置
     *
     */
    public int start;

    /**
     * 光标结束位置
     *
     */
    public int end;

    /**
     * 最大长度
     *
     */
    public int max;

    /**
     * 回复评论id
     *
     */
    @Nullable
    public String  replyTo;

    /**
     * 回复评论
     *
     */
    @Nullable
    public Comment comment;

    /**
     * 回复的位置
     *
     */
    public int     position;

    /**
     * 回复的类型
     *
     */
    public int flag       = 0;

    /**
     * 编辑的类型
     */
    public int    type;

    /**
     * Set only by the two commentId constructors; null otherwise.
     */
    public String commentId;

    /**
     * 视频发起方来源标识
     *
     */
    public int sourceType;

    public String source;

    public String openid;

    /**
     * 用户昵称
     */
    public String nickName;

    /**
     * 用户头像
     */
    public String avatar;

    /**
     * Stores the values as given; start and end are not checked against the text length.
     */
    public CommentDraft(@NonNull String text, int start, int end, int max) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.max = max;
    }

    public CommentDraft(@NonNull String text, int start, int end, int max, int flag) {
        this(text, start, end, max);
        this.flag = flag;
    }

    /**
     * Takes comment before replyTo; flag stays 0 and commentId stays null.
     */
    public CommentDraft(@NonNull String text, int start, int end, int max, @Nullable Comment comment, @Nullable String replyTo, int position) {
        this(text, start, end, max);
        this.replyTo = replyTo;
        this.comment = comment;
        this.position = position;
    }

    public CommentDraft(@NonNull String text, int start, int end, int max, String commentId) {
        this(text, start, end, max);
        this.commentId = commentId;
    }

    /**
     * Fills the author and source fields in one step; replyTo, comment, position and flag keep
     * their defaults.
     */
    public CommentDraft(@NonNull String text, int start, int end, int max, String commentId, String openid, String nickName, String avatar, int type, int sourceType, String source) {
        this(text, start, end, max);
        this.commentId = commentId;
        this.openid = openid;
        this.nickName = nickName;
        this.avatar = avatar;
        this.type = type;
        this.sourceType = sourceType;
        this.source = source;
    }
}

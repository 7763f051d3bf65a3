/*
 * Plain data carrier for one comment entry, filled through one of two constructors that differ
 * only in their last argument.
 */
package vivo.comment.model;

public class CommentItem {
    public int type;
    public int level;
    public String content;
    public String userId;
    public String nickName;
    public int count;

    public CharSequence hint;
    public boolean anonymous;
    public int maxCount;

    /**
     * prefix and suffix start as empty strings, not null; hint and maxCount are set only by direct
     * assignment.
     */
    public String prefix = "";
    public String suffix = "";
    public String avatar;

    public CommentItem(int type, int level, String content, String userId, String nickName, int count, boolean anonymous) {
        this.type = type;
        this.level = level;
        this.content = content;
        this.userId = userId;
        this.nickName = nickName;
        this.count = count;
        this.anonymous = anonymous;
    }

    /**
     * Takes avatar instead of anonymous, which then stays false.
     */
    public CommentItem(int type, int level, String content, String userId, String nickName, int count, String avatar) {
        this.type = type;
        this.level = level;
        this.content = content;
        this.userId = userId;
        this.nickName = nickName;
        this.count = count;
        this.avatar = avatar;
    }
}

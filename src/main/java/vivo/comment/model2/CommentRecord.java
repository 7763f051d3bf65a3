/*
 * Holds a comment's id, content and type in package-visible fields set once by the constructor,
 * with getters for id and content.
 */
package vivo.comment.model2;

public class CommentRecord {
    long id;
    String content;
    int type;

    public CommentRecord(long id, String content, int type) {
        this.id = id;
        this.content = content;
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}

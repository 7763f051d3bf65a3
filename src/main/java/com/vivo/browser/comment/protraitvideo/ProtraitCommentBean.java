/*
 * Mutable model of one comment or reply in the portrait video comment flow, filled through chained
 * setters that each return the same instance after create(). It tracks thread links (parent id,
 * root id and the name being replied to), the send status, and a reply counter that is adjusted in
 * place. A second group of getters exposes some fields under other names, and no setter exists for
 * avatar, cover, share url, author avatar or video duration.
 */
package com.vivo.browser.comment.protraitvideo;

public class ProtraitCommentBean {
    private String docId;
    private String commentId;
    private String parentId;
    private int commentType;
    private String userId;
    private String userName;
    private String content;
    private String pageUrl;
    /**
     * Records which entry point opened the comment, the comment bar or the comment button; it
     * stays null until setEnterSource runs.
     */
    private CommentEnterSource enterSource;
    private String rootId;
    private int replyCount;
    private long timestamp;
    /**
     * Starts unchecked; only setChecked changes it.
     */
    private boolean checked = false;
    private String extra;
    private String scene;
    private String source;
    private String replyToName;
    private int sendStatus;

    public enum CommentEnterSource {
        COMMENT_BAR, COMMENT_BTN
    }

    /**
     * Same as the constructor; it starts the setter chain, as in
     * create().setDocId(d).setContent(c).
     */
    public static ProtraitCommentBean create() {
        return new ProtraitCommentBean();
    }

    public ProtraitCommentBean setReplyCount(int replyCount) {
        this.replyCount = replyCount;
        return this;
    }

    public ProtraitCommentBean setContent(String content) {
        this.content = content;
        return this;
    }

    public ProtraitCommentBean setCommentId(String commentId) {
        this.commentId = commentId;
        return this;
    }

    public String getCommentId() {
        return commentId;
    }

    public ProtraitCommentBean setDocId(String docId) {
        this.docId = docId;
        return this;
    }

    public ProtraitCommentBean setCommentType(int commentType) {
        this.commentType = commentType;
        return this;
    }

    public ProtraitCommentBean setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ProtraitCommentBean setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public ProtraitCommentBean setEnterSource(CommentEnterSource source) {
        this.enterSource = source;
        return this;
    }

    public ProtraitCommentBean setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public ProtraitCommentBean setRootId(String rootId) {
        this.rootId = rootId;
        return this;
    }

    public ProtraitCommentBean setReplyToName(String replyToName) {
        this.replyToName = replyToName;
        return this;
    }

    public ProtraitCommentBean setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
        return this;
    }

    public ProtraitCommentBean setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public ProtraitCommentBean setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public ProtraitCommentBean setScene(String scene) {
        this.scene = scene;
        return this;
    }

    public ProtraitCommentBean setSource(String source) {
        this.source = source;
        return this;
    }

    public ProtraitCommentBean setSendStatus(int status) {
        this.sendStatus = status;
        return this;
    }

    /**
     * Adds one, with no upper check.
     */
    public void increaseReplyCount() {
        this.replyCount++;
    }

    /**
     * Subtracts count as given, with no lower bound, so 2 minus 3 leaves -1; a negative count
     * raises the total.
     */
    public void decreaseReplyCount(int count) {
        this.replyCount -= count;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public String getContent() {
        return content;
    }

    public int getCommentType() {
        return commentType;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Returns this so it can join a setter chain.
     */
    public ProtraitCommentBean setChecked(boolean checked) {
        this.checked = checked;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public CommentEnterSource getEnterSource() {
        return enterSource;
    }

    public String getDocId() {
        return docId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRootId() {
        return rootId;
    }

    public String getReplyToName() {
        return replyToName;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getExtra() {
        return extra;
    }

    public String getScene() {
        return scene;
    }

    public String getSource() {
        return source;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    // ProtraitCommentInfo.fromCommentBean reads these. The bean holds no avatar, cover or video
    // data of its own, so those stay empty; the others are its fields under the reader's names.

    private String avatar;
    /**
     * Like avatar, these have no setter, so each keeps its Java default: null for the strings and
     * 0 for the duration.
     */
    private String cover;
    private String shareUrl;
    private String authorAvatar;
    private long videoDuration;

    public String getAvatar() {
        return avatar;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    public String getCover() {
        return cover;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    /**
     * Turns the numeric comment type into text, so 2 becomes "2".
     */
    public String getType() {
        return String.valueOf(commentType);
    }

    /**
     * Same value as getPageUrl.
     */
    public String getUrl() {
        return pageUrl;
    }

    /**
     * Same value as getSendStatus, the int set through setSendStatus.
     */
    public int getSubmitState() {
        return sendStatus;
    }
}

/*
 * Carries the parameters of a comment or reply list query, and also the client-side paging state
 * kept between requests. The constructors fill in the video, type and cursor and reset paging. The
 * reply loader reads the comment ID, parent comment and filter list, then writes back the new
 * cursor, page number and hasMore after each successful page. Fields marked transient hold
 * local-only state next to the request fields.
 */
package vivo.comment.network.input;

import android.support.annotation.Keep;

import com.vivo.video.baselibrary.HostApp;

import java.util.ArrayList;
import java.util.List;

import vivo.comment.model.Comment;

/**
 * 评论列表查询参数
 */
@Keep
public class CommentQueryInput {
    /**
     * 视频ID
     */
    private String videoId;
    /**
     * 服务器返回的光标
     */
    private long pcursor;
    /**
     * 当前页码
     */
    private int pageNumber;
    /**
     * 每页数量
     */
    private int pageSize;
    /**
     * Set only by the constructor, 1 on news hosts and 0 elsewhere; there is no setter.
     */
    private int needHasComment;
    /**
     * 视频类型
     */
    private int videoType;
    /**
     * 粘性评论Id
     */
    private String stickyCommentId;
    /**
     * 粘性回复Ids
     */
    private String stickyReplyIds;
    /**
     * 排除的评论ID
     */
    private String excludeCommentId;
    /**
     * 评论ID
     */
    private String commentId;


    //是否还有更多
    private transient boolean mHasMore = true;
    /**
     * 评论类型
     */
    private int type;

    /**
     * 当前回复的关联的主评论（非请求的参数）
     */
    private transient Comment superComment;

    /**
     * Starts empty and grows only through addFilterComments and addFilter on non-legacy hosts. The
     * getter returns this live list, which the reply loader passes to comment preparation except
     * on news hosts.
     */
    @SuppressWarnings("unchecked")
    transient List<Comment> filterComments = new ArrayList<>();

    /**
     * 构造 搜索评论列表
     *
     * @param videoId  视频Id
     * @param pcursor  光标
     * @param videoType 视频类型
     */
    public CommentQueryInput(String videoId, int videoType, long pcursor, int type) {
        this.videoId = videoId;
        this.videoType = videoType;
        this.pcursor = pcursor;
        // Each new query starts at page 0 with 20 items per page; the loader then advances
        // pageNumber, e.g. from 0 to 1 after the first page.
        this.pageNumber = 0;
        this.pageSize = 20;
        this.type = type;
        needHasComment = HostApp.isNews() ? 1 : 0;
    }

    public String getStickyCommentId() {
        return stickyCommentId;
    }

    /**
     * 设置粘性评论ID
     *
     * @param stickyCommentId Comment ID
     */
    public void setStickyCommentId(String stickyCommentId) {
        this.stickyCommentId = stickyCommentId;
    }

    public String getStickyReplyIds() {
        return stickyReplyIds;
    }

    /**
     * 设置粘性回复ID
     *
     * @param stickyReplyIds Reply ID
     */
    public void setStickyReplyIds(String stickyReplyIds) {
        this.stickyReplyIds = stickyReplyIds;
    }

    public String getExcludeCommentId() {
        return excludeCommentId;
    }

    /**
     * 需要过滤掉的评论ID
     *
     * @param excludeCommentId Comment ID
     */
    public void setExcludeCommentId(String excludeCommentId) {
        this.excludeCommentId = excludeCommentId;
    }

    public List<Comment> getFilterComments() {
        return filterComments;
    }

    /**
     * On legacy hosts this does nothing. Otherwise every entry is appended and duplicates are
     * kept, so a null list would throw from ArrayList.addAll.
     */
    public void addFilterComments(List<Comment> comments) {
        if (!HostApp.isLegacyApiHost()) {
            this.filterComments.addAll(comments);
        }
    }

    public void addFilter(Comment comment) {
        if (!HostApp.isLegacyApiHost()) {
            this.filterComments.add(comment);
        }
    }

    /**
     * 构造 搜索评论列表
     *
     * @param videoId  视频Id
     * @param videoType 视频类型
     */
    public CommentQueryInput(String videoId, int videoType, int type) {
        // First-page query: the cursor starts at 0.
        this(videoId, videoType, 0L, type);
    }

    /**
     * 构造查询评论列表入参信息
     *
     * @param videoId          视频Id
     * @param pcursor          游标
     * @param videoType         视频类型
     * @param stickyCommentId  粘性评论Id
     * @param stickyReplyIds   粘性回复Ids
     * @param excludeCommentId 排除的评论Id
     */
    public CommentQueryInput(String videoId, int videoType, long pcursor, int type, String stickyCommentId, String stickyReplyIds, String excludeCommentId) {
        // Builds the base query, then adds the sticky and exclude IDs; the other constructors
        // leave these null.
        this(videoId, videoType, pcursor, type);
        this.stickyCommentId = stickyCommentId;
        this.stickyReplyIds = stickyReplyIds;
        this.excludeCommentId = excludeCommentId;
        this.type = type;
    }

    /**
     * Reply-list query: commentId names the comment whose replies are fetched, and the loader
     * attaches superComment to each returned reply.
     */
    public CommentQueryInput(String videoId, int videoType, long pcursor, int type, String commentId, Comment superComment) {
        this(videoId, videoType, pcursor, type);
        this.commentId = commentId;
        this.superComment = superComment;
        this.type = type;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public long getPcursor() {
        return pcursor;
    }

    public void setPcursor(long pcursor) {
        this.pcursor = pcursor;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * mHasMore starts true, so a fresh query counts as having more before any response; the loader
     * overwrites it after each page that returns a list.
     */
    public void setHasMore(boolean hasMore) {
        mHasMore = hasMore;
    }

    public boolean isHasMore() {
        return mHasMore;
    }

    public Comment getSuperComment() {
        return superComment;
    }

    public void setSuperComment(Comment superComment) {
        this.superComment = superComment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}

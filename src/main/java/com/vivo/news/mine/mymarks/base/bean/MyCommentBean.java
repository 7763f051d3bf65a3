/*
 * Holds one of the user's comments: its ids, text, time and the commenter's avatar and nickname,
 * plus a nested Article for the item it was posted under. Every server field is private and
 * exposed only through a getter. The one exception is Article.setCommentCounts, so the comment
 * count is the only loaded value that can be changed in place. isChecked is a public field the
 * list toggles directly. Because it is transient, Java serialization and Gson's default settings
 * leave it out.
 */
package com.vivo.news.mine.mymarks.base.bean;

/**
 * One of the user's own comments or replies in My Marks, as the searchMyComments list returns it,
 * with the article it was written under.
 */
public class MyCommentBean {

    /** Checked in the edit mode of the list; not part of the server data. */
    public transient boolean isChecked;

    /**
     * Like the other ids, a primitive long, so an absent value reads as 0, never null.
     */
    private long commentId;
    private long replyId;
    private long relatedReplyId;
    private String serverType;
    private String content;
    private long commentTime;
    private String userAvatar;
    private String userNickName;
    /**
     * Null unless it was set; getArticle returns the field as is, so callers must handle null.
     */
    private Article article;

    public long getCommentId() {
        return commentId;
    }

    public long getReplyId() {
        return replyId;
    }

    public long getRelatedReplyId() {
        return relatedReplyId;
    }

    public String getServerType() {
        return serverType;
    }

    public String getContent() {
        return content;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public Article getArticle() {
        return article;
    }

    /**
     * The article or video a comment belongs to.
     */
    public static class Article {
        private String docId;
        private String url;
        private String title;
        private int from;
        private int newsType;
        private boolean newsOrVideo;
        private String firstImage;
        private String newsAbstract;
        private String shareUrl;
        private String publisherId;
        private String publisherAvatar;
        private String publisherNickName;
        private String videoId;
        private int videoType;
        private long videoDuration;
        /**
         * The counters are long, so large totals fit without overflow.
         */
        private long watchCounts;
        private long commentCounts;
        private long shareCounts;
        private long approvalCounts;
        private String commentUrl;
        private String homePage;
        private String userBehaviorReportUrl;

        public String getDocId() {
            return docId;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public int getFrom() {
            return from;
        }

        public int getNewsType() {
            return newsType;
        }

        public boolean isNewsOrVideo() {
            return newsOrVideo;
        }

        public String getFirstImage() {
            return firstImage;
        }

        public String getNewsAbstract() {
            return newsAbstract;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public String getPublisherId() {
            return publisherId;
        }

        public String getPublisherAvatar() {
            return publisherAvatar;
        }

        public String getPublisherNickName() {
            return publisherNickName;
        }

        public String getVideoId() {
            return videoId;
        }

        public int getVideoType() {
            return videoType;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        public long getWatchCounts() {
            return watchCounts;
        }

        public long getCommentCounts() {
            return commentCounts;
        }

        /**
         * The only setter in the bean; it changes this instance's count without touching the other
         * fields.
         */
        public void setCommentCounts(long commentCounts) {
            this.commentCounts = commentCounts;
        }

        public long getShareCounts() {
            return shareCounts;
        }

        public long getApprovalCounts() {
            return approvalCounts;
        }

        public String getCommentUrl() {
            return commentUrl;
        }

        public String getHomePage() {
            return homePage;
        }

        public String getUserBehaviorReportUrl() {
            return userBehaviorReportUrl;
        }
    }
}

/*
 * Builds the fixed endpoint configurations for comment and reply operations once, when the class
 * loads; the reply loader is one of their users. There are two parallel families. V2 paths sit on
 * the comment host and pass through UrlConfig.appendPrefix. Legacy /api paths sit on the
 * getUgcVideoHost host and are used as written. Every entry is a signed POST, and callers pick a
 * family by host type.
 */
package vivo.comment.network;

import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.UrlConfig;

/**
 * The two host strings are read when the class initialises, and static fields initialise in
 * textual order. They must therefore stay declared above the UrlConfig fields; if moved below, the
 * concatenations would see null and build addresses that start with "null". Because the hosts are
 * captured only once, a host change after this class has loaded does not reach any of these
 * configurations. A new endpoint should take the base string that matches its family.
 */
public class CommentUrls {

    /**
     * 评论域名（V2接口）
     */
    private static final String baseUrl = HostConfig.getCommentHost();

    /**
     * 评论域名（api接口）
     */
    private static final String apiBaseUrl = HostConfig.getUgcVideoHost();

    /**
     * 添加评论V2接口地址
     */

    public static final UrlConfig addCommentV2 = new UrlConfig(baseUrl
            + UrlConfig.appendPrefix("/comment/v2/add/comment"))
            .usePost()
            .setSign()
            .build();

    /**
     * 删除评论V2接口地址
     */
    public static final UrlConfig deleteCommentV2 = new UrlConfig(baseUrl
            + UrlConfig.appendPrefix("/comment/v2/delete/comment"))
            .usePost()
            .setSign()
            .build();

    /**
     * 评论列表V2接口地址
     */
    public static final UrlConfig listCommentV2 = new UrlConfig(baseUrl
            + UrlConfig.appendPrefix("/comment/v2/list/comment"))
            .usePost()
            .setSign()
            .build();

    /**
     * 点赞V2接口地址
     */
    public static final UrlConfig likedV2 = new UrlConfig(baseUrl
            + UrlConfig.appendPrefix("/comment/v2/liked"))
            .usePost()
            .setSign()
            .build();

    /**
     * 踩V2接口地址
     */
    public static final UrlConfig dislikedV2 = new UrlConfig(baseUrl
            + UrlConfig.appendPrefix("/comment/v2/disliked"))
            .usePost()
            .setSign()
            .build();

    /**
     * 回复列表V2
     */
    public static final UrlConfig listReplyV2 = new UrlConfig(baseUrl
            + UrlConfig.appendPrefix("/comment/v2/list/reply"))
            .usePost()
            .setSign()
            .build();

    /**
     * 回复接口V2
     */
    public static final UrlConfig addReplyV2 = new UrlConfig(baseUrl
            + UrlConfig.appendPrefix("/comment/v2/add/reply"))
            .usePost()
            .setSign()
            .build();

    /**
     * 删除回复接口V2
     */
    public static final UrlConfig deleteReplyV2 = new UrlConfig(baseUrl
            + UrlConfig.appendPrefix("/comment/v2/delete/reply"))
            .usePost()
            .setSign()
            .build();

    /**
     * 添加评论URL配置
     */
    public static final UrlConfig addComment = new UrlConfig(apiBaseUrl + "/api/comment/add/comment")
            .usePost()
            .setSign()
            .build();

    /**
     * 删除评论URL配置
     */
    public static final UrlConfig deleteComment = new UrlConfig(apiBaseUrl + "/api/comment/delete/comment")
            .usePost()
            .setSign()
            .build();

    /**
     * 评论列表
     */
    public static final UrlConfig listComment = new UrlConfig(apiBaseUrl + "/api/comment/list/comment")
            .usePost()
            .setSign()
            .build();

    /**
     * 点赞接口
     */

    public static final UrlConfig liked = new UrlConfig(apiBaseUrl + "/api/comment/liked")
            .usePost()
            .setSign()
            .build();

    /**
     * 踩接口
     */
    public static final UrlConfig disliked = new UrlConfig(apiBaseUrl + "/api/comment/disliked")
            .usePost()
            .setSign()
            .build();

    /**
     * 回复列表
     */
    public static final UrlConfig listReply = new UrlConfig(apiBaseUrl + "/api/comment/list/reply")
            .usePost()
            .setSign()
            .build();
    /**
     * 回复接口
     */
    public static final UrlConfig addReply = new UrlConfig(apiBaseUrl + "/api/comment/add/reply")
            .usePost()
            .setSign()
            .build();

    /**
     * 删除回复接口
     */
    public static final UrlConfig deleteReply = new UrlConfig(apiBaseUrl + "/api/comment/delete/reply")
            .usePost()
            .setSign()
            .build();

}

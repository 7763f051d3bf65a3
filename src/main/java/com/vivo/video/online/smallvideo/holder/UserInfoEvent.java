/*
 * Immutable event that carries the uploader data of a detail video together with its request and
 * tracking values. The constructor sets all twelve fields once.
 */
package com.vivo.video.online.smallvideo.holder;

/**
 * The uploader of the video a detail activity shows, for the UGC user page beside it; the page
 * of another activity (activityHashCode) ignores it.
 */
public class UserInfoEvent {
    public final String nickname;
    public final String avatarUrl;
    public final String uploaderId;
    public final String description;
    public final String source;
    /**
     * An int code set by the sender; this class does not interpret it.
     */
    public final int followState;
    public final String requestId;
    public final String algId;
    public final boolean firstReq;
    public final int posId;
    public final int detailPageSource;
    public final int activityHashCode;

    /**
     * Stores each argument as given, with no checks. Several neighbouring parameters are Strings,
     * so swapping two of them, such as requestId and algId, still compiles.
     */
    public UserInfoEvent(String nickname, String avatarUrl, String uploaderId, String description, String source,
                         int followState, String requestId, String algId, boolean firstReq, int posId,
                         int detailPageSource, int activityHashCode) {
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.uploaderId = uploaderId;
        this.description = description;
        this.source = source;
        this.followState = followState;
        this.requestId = requestId;
        this.algId = algId;
        this.firstReq = firstReq;
        this.posId = posId;
        this.detailPageSource = detailPageSource;
        this.activityHashCode = activityHashCode;
    }
}

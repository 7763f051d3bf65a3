package com.vivo.video;

import android.content.Context;
import android.os.Bundle;

import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.online.InterestCallback;
import com.vivo.video.online.R;
import com.vivo.video.online.interest.InterestController;
import com.vivo.video.online.interest.InterestUpData;

/**
 * What the host app gives the video module (its follow listener, its icons and animations as
 * resource ids and asset names) and what it asks of it (open a video page, the uploader page or
 * the follow panel). A resource id of 0 means "use the module's own".
 */
public class ShortVideoManager {

    private static final ShortVideoManager INSTANCE = new ShortVideoManager();

    private InterestCallback listener;
    private int sourceType;
    private int shareCount;
    private int commentCount;
    private int playCount;
    private int favoriteCount;
    private int likeCount;
    private int replyCount;
    private int interestIconRes;
    private int unreadCount;
    private boolean muted;

    public static ShortVideoManager getInstance() {
        return INSTANCE;
    }

    public void setListener(InterestCallback listener) {
        this.listener = listener;
    }

    /** Tells the host that an uploader was followed or unfollowed in the video module. */
    public void notifyInterestChanged(InterestUpData data, boolean followed) {
        if (listener != null) {
            listener.onInterestUpdated(data, followed);
        }
    }

    public void openUploaderProfile(Context context, String uploaderId, int entryFrom, boolean followed) {
        Bundle bundle = new Bundle();
        bundle.putString("uploader_id", uploaderId);
        bundle.putInt("entry_from", entryFrom);
        bundle.putInt("follow_state", followed ? 1 : 0);
        RouteDispatcher.routeWithExtra(context, LinkConstants.uploaderDetailUrl, bundle);
    }

    /** Opens a short (type 1) or small (type 2) video's detail page. */
    public void openVideoDetail(Context context, String videoId, int type, String cover, int from) {
        RouteDispatcher.routeWithExtra(context, type == 2 ? LinkConstants.smallVideoDetailUrl
                : LinkConstants.shortVideoDetailUrl, detailBundle(videoId, type, cover, from));
    }

    /** Opens a video's detail page with its comments shown. */
    public void openVideoDetailWithComment(Context context, String videoId, int type, String cover, int from) {
        Bundle bundle = detailBundle(videoId, type, cover, from);
        bundle.putBoolean("comment_icon_key", true);
        RouteDispatcher.routeWithExtra(context, type == 2 ? LinkConstants.smallVideoDetailUrl
                : LinkConstants.shortVideoDetailUrl, bundle);
    }

    /** Opens a short video's detail page on a comment and its reply, as a message links to them. */
    public void openCommentReply(Context context, int type, String videoId, String commentId, String replyId,
                                 int interactType) {
        Bundle bundle = detailBundle(videoId, type, null, 0);
        bundle.putString("comment_id", commentId);
        bundle.putString("reply_id", replyId);
        bundle.putInt("interact_type", interactType);
        bundle.putBoolean("auto_pop_comment_from_message", true);
        RouteDispatcher.routeWithExtra(context, LinkConstants.shortVideoDetailUrl, bundle);
    }

    private static Bundle detailBundle(String videoId, int type, String cover, int from) {
        Bundle bundle = new Bundle();
        bundle.putString("video_id", videoId);
        bundle.putInt("type", type);
        bundle.putString("cover", cover);
        bundle.putInt("from", from);
        return bundle;
    }

    /** Follows the uploader; the callback hears the result. */
    public void showInterestPanel(Context context, String uploaderId, String channelType, String iconUrl,
                                  String name, InterestController.AddInterestCallback callback) {
        InterestController controller = new InterestController(context, null);
        controller.setAddCallback(callback);
        controller.follow(new InterestUpData(uploaderId, iconUrl, name, null, channelType, "0"), true);
    }

    /** Unfollows the uploader; the callback hears the result. */
    public void showUninterestPanel(Context context, String videoId, String uploaderId, String channelType,
                                    String source, InterestController.DeleteInterestCallback callback) {
        InterestController controller = new InterestController(context, null);
        controller.setDeleteCallback(callback);
        controller.unfollow(new InterestUpData(uploaderId, true, source), true);
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    /** The uploader page's top background. */
    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /** The like animation (a raw resource). */
    public int getFavoriteCount() {
        return favoriteCount;
    }

    public void setFavoriteCount(int favoriteCount) {
        this.favoriteCount = favoriteCount;
    }

    /** The small-video page's comment icon. */
    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    /** The dark back icon. */
    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    /** The light back icon. */
    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getInterestIconRes() {
        return interestIconRes;
    }

    public void setInterestIconRes(int interestIconRes) {
        this.interestIconRes = interestIconRes;
    }

    public int getInterestedIconRes() {
        return R.drawable.short_video_full_screen_play_interested_normal;
    }

    public String getConcernIconAnim() {
        return "concern_icon.json";
    }

    public String getLikeIconAnim() {
        return "like_icon.json";
    }

    public String getLikeCancelIconAnim() {
        return "like_cancel_icon.json";
    }

    /** The asset folder of the double-tap like animation's images. */
    public String getDoubleClickAnim() {
        return "double_click_like/images";
    }

    public String[] getDoubleClickAnims() {
        return new String[]{"double_click_like/data.json"};
    }

    /** The user muted small videos with the volume keys. */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}

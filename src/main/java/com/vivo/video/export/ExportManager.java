/*
 * Exposes one facade object through which a host app configures and opens the short-video module.
 * Each method hands its arguments unchanged to one call on another singleton, such as
 * ShortVideoManager, ShareManager, PlaybackState, TextStyleConfig, DefaultCoverHolder,
 * RefreshConfig, LoadMoreLayoutHolder or PlayerFontManager. The exception is initComment, which
 * goes to InitTaskRegistry. The facade keeps no state of its own, so each setter's effect lives in
 * the target singleton. What a call changes is set by the target method it invokes, not by the
 * facade method's name.
 */
package com.vivo.video.export;

import android.content.Context;
import android.graphics.Typeface;

import com.vivo.video.ShortVideoManager;
import com.vivo.video.PlaybackState;
import com.vivo.video.baselibrary.RefreshConfig;
import com.vivo.video.baselibrary.DefaultCoverHolder;
import com.vivo.video.baselibrary.LoadMoreLayoutHolder;
import com.vivo.video.export.init.InitTaskRegistry;
import com.vivo.video.online.InterestCallback;
import com.vivo.video.online.interest.InterestController;
import com.vivo.video.player.PlayerFontManager;
import com.vivo.video.share.ShareManager;
import vivo.comment.TextStyleConfig;

/**
 * The private constructor and the holder class below leave getInstance as the only way to get an
 * instance.
 */
public class ExportManager {
    private ExportManager() {
    }

    /**
     * SingletonHolder is initialised by the JVM on its first use here, so the instance is created
     * lazily, and class initialisation guards concurrent first calls.
     */
    public static ExportManager getInstance() {
        return ExportManager.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static ExportManager INSTANCE = new ExportManager();
    }

    /**
     * The night-mode flag is written into the static InitTaskRegistry.sInitDone before initTasks
     * runs. Swapping the two lines would leave the field at its previous value while the tasks
     * run.
     */
    public void initComment(Context context, boolean currentNightMode) {
        InitTaskRegistry.sInitDone = currentNightMode;
        InitTaskRegistry.initTasks(context);
    }

    public void setOnlineCallback(InterestCallback interestCallback) {
        ShortVideoManager.getInstance().setListener(interestCallback);
    }

    /**
     * Opens the uploader profile through ShortVideoManager, passing all four arguments in the same
     * order.
     */
    public void openVideoPage(Context context, String id, int type, boolean showOnlineItem) {
        ShortVideoManager.getInstance().openUploaderProfile(context, id, type, showOnlineItem);
    }

    /**
     * inputEnabled is passed as a String and clickCmtToReply as an int, both without conversion,
     * into ShortVideoManager.openVideoDetailWithComment.
     */
    public void openVideoPageWithSource(Context context, String inputEnabled, int openFrom, String shortVideoReportSrc, int clickCmtToReply) {
        ShortVideoManager.getInstance().openVideoDetailWithComment(context, inputEnabled, openFrom, shortVideoReportSrc, clickCmtToReply);
    }

    /**
     * Goes to ShortVideoManager.openCommentReply, not to ShareManager, and keeps the order of its
     * six arguments.
     */
    public void openShareDialog(Context context, int textColor, String reason, String reasonOther, String source, int feedbackType) {
        ShortVideoManager.getInstance().openCommentReply(context, textColor, reason, reasonOther, source, feedbackType);
    }


    /**
     * Opens the video detail page through ShortVideoManager.openVideoDetail, passing both the id
     * and the vid.
     */
    public void openVideoPageByUrl(Context context, String id, int type, String vid, int fromUrl) {
        ShortVideoManager.getInstance().openVideoDetail(context, id, type, vid, fromUrl);
    }

    /**
     * The AddInterestCallback is handed to ShortVideoManager.showInterestPanel as-is, so any calls
     * on it come from that panel code.
     */
    public void shareWithListener(Context context, String videoId, String channelId, String iconUrl, String iconText, InterestController.AddInterestCallback addInterestCallback) {
        ShortVideoManager.getInstance().showInterestPanel(context, videoId, channelId, iconUrl, iconText, addInterestCallback);
    }

    /**
     * Same forwarding as above, but for the uninterest panel with a DeleteInterestCallback.
     */
    public void shareWithCallback(Context context, String videoId, String uploaderId, String chatId, String shareId, InterestController.DeleteInterestCallback deleteInterestCallback) {
        ShortVideoManager.getInstance().showUninterestPanel(context, videoId, uploaderId, chatId, shareId, deleteInterestCallback);
    }


    /**
     * This setter and the next two write ShareManager's wx, qq and weibo app ids, in that order;
     * nothing is kept in this class.
     */
    public void setShareAppKey(String wxAppId) {
        ShareManager.getInstance().setWxAppId(wxAppId);
    }

    public void setShareToken(String qqAppId) {
        ShareManager.getInstance().setQqAppId(qqAppId);
    }

    public void setShareSecret(String weiboAppId) {
        ShareManager.getInstance().setWeiboAppId(weiboAppId);
    }

    /**
     * This setter and the next store ints on PlaybackState as its mode and its position.
     */
    public void setCommentLikeCount(int commentLikeCount) {
        PlaybackState.getInstance().setMode(commentLikeCount);
    }

    public void setCommentReplyCount(int commentReplyCount) {
        PlaybackState.getInstance().setPosition(commentReplyCount);
    }

    /**
     * Sets ShareManager's share tab from the given int.
     */
    public void setShareCount(int shareCount) {
        ShareManager.getInstance().setShareTab(shareCount);
    }

    /**
     * The six setters from here to setCommentLimit each write one TextStyleConfig field, in order:
     * paddingLeft, textColor, textSize, lineSpacing, maxLines and paddingTop.
     */
    public void setCommentOpenMode(int commentOpenMode) {
        TextStyleConfig.getInstance().setPaddingLeft(commentOpenMode);
    }

    public void setCommentBarStyle(int commentBarStyle) {
        TextStyleConfig.getInstance().setTextColor(commentBarStyle);
    }

    public void setCommentShowMode(int commentShowMode) {
        TextStyleConfig.getInstance().setTextSize(commentShowMode);
    }

    public void setCommentSortType(int commentSortType) {
        TextStyleConfig.getInstance().setLineSpacing(commentSortType);
    }

    public void setCommentFilter(int commentFilter) {
        TextStyleConfig.getInstance().setMaxLines(commentFilter);
    }

    public void setCommentLimit(int commentLimit) {
        TextStyleConfig.getInstance().setPaddingTop(commentLimit);
    }

    /**
     * The six setters from here each pass an int to one DefaultCoverHolder setter, in order:
     * banner short-video cover, 16x9, 9x16, 4x5, uploader 16x9 and small-video black.
     */
    public void setAdFreeMode(int BannerShortVideoCoverResId) {
        DefaultCoverHolder.getInstance().setBannerShortVideoCover(BannerShortVideoCoverResId);
    }

    public void setAdShowMode(int Cover16x9ResId) {
        DefaultCoverHolder.getInstance().setCover16x9(Cover16x9ResId);
    }

    public void setAdRefreshMode(int Cover9x16ResId) {
        DefaultCoverHolder.getInstance().setCover9x16(Cover9x16ResId);
    }

    public void setAdCountMode(int Cover4x5ResId) {
        DefaultCoverHolder.getInstance().setCover4x5(Cover4x5ResId);
    }

    public void setAdReportMode(int UploaderCover16x9ResId) {
        DefaultCoverHolder.getInstance().setUploaderCover16x9(UploaderCover16x9ResId);
    }

    public void setAdLoadMode(int SmallVideoBlackResId) {
        DefaultCoverHolder.getInstance().setSmallVideoBlack(SmallVideoBlackResId);
    }

    /**
     * The four user setters store their strings on RefreshConfig, in order, as pullJson,
     * refreshJson, refreshJsonAlt and refreshWhiteJsonAlt.
     */
    public void setUserId(String inDocId) {
        RefreshConfig.getInstance().setPullJson(inDocId);
    }

    public void setUserName(String inName) {
        RefreshConfig.getInstance().setRefreshJson(inName);
    }

    public void setUserAvatar(String inAvatar) {
        RefreshConfig.getInstance().setRefreshJsonAlt(inAvatar);
    }

    public void setUserNick(String inNick) {
        RefreshConfig.getInstance().setRefreshWhiteJsonAlt(inNick);
    }

    /**
     * Writes the int as LoadMoreLayoutHolder's layout id override.
     */
    public void setFeedbackMode(int feedbackMode) {
        LoadMoreLayoutHolder.getInstance().setLayoutIdOverride(feedbackMode);
    }
    /**
     * The setters from here through setPlayerSubtitle, plus setPlayerTimeout, each write one
     * ShortVideoManager value: source type, share, comment, play, favorite, like and reply counts,
     * interest icon resource and unread count.
     */
    public void setPlayerMode(int playerMode) {
        ShortVideoManager.getInstance().setSourceType(playerMode);
    }
    public void setPlayerSpeed(int playerSpeed) {
        ShortVideoManager.getInstance().setShareCount(playerSpeed);
    }
    public void setPlayerVolume(int playerVolume) {
        ShortVideoManager.getInstance().setCommentCount(playerVolume);
    }
    public void setPlayerBrightness(int playerBrightness) {
        ShortVideoManager.getInstance().setPlayCount(playerBrightness);
    }
    public void setPlayerLoop(int playerLoop) {
        ShortVideoManager.getInstance().setFavoriteCount(playerLoop);
    }
    public void setPlayerQuality(int playerQuality) {
        ShortVideoManager.getInstance().setLikeCount(playerQuality);
    }
    public void setPlayerCache(int playerCache) {
        ShortVideoManager.getInstance().setReplyCount(playerCache);
    }
    public void setPlayerSubtitle(int playerSubtitle) {
        ShortVideoManager.getInstance().setInterestIconRes(playerSubtitle);
    }
    /**
     * Only TextStyleConfig's typeface changes here; the player's typeface is set separately
     * through setPlayerFont.
     */
    public void setCommentFont(Typeface typeface) {
        TextStyleConfig.getInstance().setTypeface(typeface);
    }
    public void setPlayerFont(Typeface typeface) {
        PlayerFontManager.getInstance().setTypeface(typeface);
    }
    public void setPlayerTimeout(int playerTimeout) {
        ShortVideoManager.getInstance().setUnreadCount(playerTimeout);
    }
}

/*
 * A process-wide singleton that holds share settings and opens the share dialog. The settings are
 * the app ids for the share platforms, which fall back to placeholder strings when unset, icon
 * resources with built-in defaults, and a callback used for share reports. The share overloads
 * chain down to the eight-argument version, filling description with null and showDislike with
 * true. That version builds a ShareData and hands it to a new ShareDialogManager. shareText and
 * shareImage skip the dialog and go straight to QQ and WeChat. reportShare forwards to the
 * ShareSender if one is set and does nothing otherwise.
 */
package com.vivo.video.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

public class ShareManager {
    private static final int negativeFeedbackIcon = R.drawable.video_share_icon_negative_feedback;
    private static final int accusationIcon = R.drawable.video_share_icon_accusation;
    private static final int copyIcon = R.drawable.video_share_icon_copy;

    /**
     * A value of 0 means none was set, and the getters then return the static defaults.
     */
    private int negativeFeedbackIconRes;
    private int accusationIconRes;
    private int copyIconRes;
    private String wxAppId;
    private String qqAppId;
    private String weiboAppId;
    private int shareTab;
    private ShareSender shareCallback;

    private static ShareManager instance;

    /**
     * Created lazily on the first call.
     */
    public static ShareManager getInstance() {
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    public void setWxAppId(String appId) {
        this.wxAppId = appId;
    }

    public String getWxAppId() {
        // A null or empty id returns the placeholder string instead.
        if (TextUtils.isEmpty(wxAppId)) {
            return "YOUR_WECHAT_APP_ID";
        }
        return wxAppId;
    }

    public void setQqAppId(String appId) {
        this.qqAppId = appId;
    }

    public String getQqAppId() {
        if (TextUtils.isEmpty(qqAppId)) {
            return "YOUR_QQ_APP_ID";
        }
        return qqAppId;
    }

    public void setWeiboAppId(String appId) {
        this.weiboAppId = appId;
    }

    public String getWeiboAppId() {
        if (TextUtils.isEmpty(weiboAppId)) {
            return "YOUR_WEIBO_APP_KEY";
        }
        return weiboAppId;
    }

    public void setShareTab(int tab) {
        this.shareTab = tab;
    }

    public void share(Context context, @ShareData.ShareType int shareType, String title, String url, String picPath, Bitmap screenshot) {
        // For example, share(ctx, type, "t", "u", null, bmp) ends as a dialog with description
        // null and the dislike action shown.
        share(context, shareType, title, url, picPath, screenshot, true);
    }

    public void share(Context context, @ShareData.ShareType int shareType, String title, String url, String picPath, Bitmap screenshot, boolean isShowDislike) {
        share(context, shareType, title, null, url, picPath, screenshot, isShowDislike);
    }

    /**
     * build and show dialog
     */
    public void share(Context context, @ShareData.ShareType int shareType, String title, String description, String url, String picPath, Bitmap screenshot, boolean isShowDislike) {
        // Each call builds a new dialog manager. Only the listed fields are set, and the rest keep
        // the ShareData defaults.
        ShareDialogManager dialogManager = new ShareDialogManager(context);
        ShareData data = new ShareData();
        data.shareType = shareType;
        data.title = title;
        data.description = description;
        data.url = url;
        data.picPath = picPath;
        data.screenshot = screenshot;
        data.showDislike = isShowDislike;
        dialogManager.showShareDialog(data);
    }

    public void shareText(Context context, String title, String description, String url) {
        ShareDialogManager.shareToQq(context, title, description, url);
    }

    public void shareImage(Context context, String title, String description, String url, Bitmap bitmap) {
        ShareDialogManager.shareToWechat(context, title, description, url, bitmap);
    }

    public int getNegativeFeedbackIconRes() {
        // Android resource ids are never 0, so 0 safely marks an unset value.
        return negativeFeedbackIconRes == 0 ? negativeFeedbackIcon : negativeFeedbackIconRes;
    }

    public int getAccusationIconRes() {
        return accusationIconRes == 0 ? accusationIcon : accusationIconRes;
    }

    public int getCopyIconRes() {
        return copyIconRes == 0 ? copyIcon : copyIconRes;
    }

    public void setShareCallback(ShareSender shareCallback) {
        this.shareCallback = shareCallback;
    }

    public void reportShare(Context context, int vivoCode, long ownerId, String id, int videoType, int position,
                            String channel, boolean isCancelForward, boolean netChange, String actionValue,
                            String grayScheme, String shareAuthorTab, String tab, int enterFrom, String requestId,
                            String shareChannel, int feedbackTag
    ) {
        // Without a callback set, reports are dropped silently.
        if(shareCallback == null){
            return;
        }
        shareCallback.sendShare(context, vivoCode, ownerId, id, videoType, position,
                channel, isCancelForward, netChange, actionValue,
                grayScheme, shareAuthorTab, tab, enterFrom, requestId,
                shareChannel, feedbackTag);
    }
}

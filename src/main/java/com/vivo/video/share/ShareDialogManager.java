/*
 * Shows a share menu, either as a dialog or as one of two pop views, and carries out the row the
 * user taps. Each show method checks the ShareData, reports an exposure event, may append a source
 * query parameter, and stores the data in shareData. It then builds rows from the static ShareItem
 * templates and routes taps to onItemSelected. onItemSelected dismisses the dialog, then
 * reportShareTarget tags the url with sourceType and reports, and then handleItemClick runs the
 * action: a share task, a clipboard copy, negative feedback, accusation, the background switch,
 * the "more" menu, delete or detail. The item templates are static and shared by every instance,
 * and builders overwrite their icon fields, so each build sets the icons it needs.
 */
package com.vivo.video.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.event.SimpleEvent;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.baselibrary.encrypt.UrlSigner;
import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.sdk.report.alg.data.ActionExpoItem;
import com.vivo.video.sdk.report.alg.data.ActionShareItem;
import com.vivo.video.sdk.report.alg.data.AlgVideoData;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportBean;
import com.vivo.video.sdk.report.inhouse.accusation.AccusationReportConstant;
import com.vivo.video.sdk.report.inhouse.share.ReportShareBean;
import com.vivo.video.sdk.report.inhouse.share.ReportShareBpBean;
import com.vivo.video.sdk.report.inhouse.share.ReportShareConstant;
import com.vivo.video.sdk.report.inhouse.share.ReportShareFbBean;
import com.vivo.video.sdk.report.inhouse.share.ReportShareMoreBean;
import com.vivo.video.sdk.report.inhouse.share.UgcReportShareFbBean;
import com.vivo.video.sdk.report.inhouse.uploader.AttentionShareClickReportBean;
import com.vivo.video.share.feedback.DislikeUrls;
import com.vivo.video.share.feedback.FeedbackHelper;
import com.vivo.video.share.feedback.ShareUrls;
import com.vivo.video.share.moredialog.ShareInfo;
import com.vivo.video.share.moredialog.ShareItemListener;
import com.vivo.video.share.moredialog.ShareMoreHelper;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 分享弹出框管理器. 实现分享的默认功能
 *
 */
public class ShareDialogManager {
    /**
     * Filled once by the static initializer with the share targets, then copy and more, in display
     * order; every manager and hasShareItemWithPackage read this same list.
     */
    private final static List<ShareItem> shareItems = new ArrayList<ShareItem>();
    /**
     * Static singletons; ShareItem does not override equals, so contains, remove and indexOf on
     * item lists match these exact objects.
     */
    private final static ShareItem copyItem;
    private final static ShareItem moreItem;
    private final static ShareItem negativeFeedbackItem;
    private final static ShareItem backgroundSwitchItem;
    private final static ShareItem accusationItem;
    private final static ShareItem deleteItem;
    private final static ShareItem detailItem;
    /**
     * Used to build dialogs and to read the clipboard service; the delete and detail rows act only
     * when this is a FragmentActivity.
     */
    private Context context;
    private String source;
    /**
     * Set by each show method before items are built; every builder, report and click handler
     * dereferences it, so none may run before a show call succeeds.
     */
    private ShareData shareData;
    /**
     * Held weakly so the manager does not keep a closed dialog alive; read to refuse a second
     * dialog while one is showing and to dismiss it on selection.
     */
    private WeakReference<Dialog> dialogRef;
    /**
     * Loaded from the "background_video_switch_key" preference when the switch row is built,
     * flipped on tap and written back.
     */
    private boolean backgroundSwitchOn;
    /**
     * Set by showUgcShareDialog; its click listener dismisses it after a selection, because pop
     * views are not tracked by dialogRef.
     */
    public ShareDialogBuilder.UgcSharePopView ugcSharePopView;
    public ShareDialogBuilder.ShortSharePopView shortSharePopView;
    /**
     * Filled only when "more" is tapped with shareMode 2, so the caller can show the returned
     * popup view.
     */
    public BottomPopupView bottomPopupView;
    /**
     * Set only by showUgcShareDialog; while it reports blocked, taps on share targets and copy do
     * nothing, and other rows still work.
     */
    private ShareGuard guard;

    /**
     * Leaves source null.
     */
    public ShareDialogManager(Context context) {
        this.context = context;
    }

    public ShareDialogManager(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    /**
     * 显示分享对话框.
     *
     * @param data 包含分享所必须的数据
     * @return 返回显示的窗口，以便于控制该窗口
     */
    public Dialog showShareDialog(ShareData data) {
        // No dismiss listener and no anchor view.
        return showShareDialog(data, (DialogInterface.OnDismissListener) null);
    }

    /**
     * 显示分享对话框.
     *
     * @param data 包含分享所必须的数据
     * @return 返回显示的窗口，以便于控制该窗口
     */
    public Dialog showShareDialog(ShareData data, DialogInterface.OnDismissListener listener) {
        // Without an anchor view, negative feedback always uses showFeedbackDialog and never the
        // anchored dislike dialog.
        return showShareDialog(data, listener, null);
    }

    /**
     * 显示分享对话框.
     *
     * @param data 包含分享所必须的数据
     * @param view 进行负反馈时创建dialog选择dialog的显示位置
     * @return 返回显示的窗口，以便于控制该窗口
     */
    public Dialog showShareDialog(ShareData data, DialogInterface.OnDismissListener listener, View view) {
        // Null data returns before any event is reported.
        if (null == data) {
            return null;
        }
        // The exposure event is sent before the url check, so calls rejected below are still
        // counted.
        ReportFacade.onTraceImmediateEvent("000|003|01|051",
                new ReportShareFbBean(data.id, data.requestId, String.valueOf(data.shareScene)));

        Logger.d("SHARE", "showShareDialog data -> " + data);
        // Share types 101, 104 and 106 need a url and get a toast and null without one; type 107
        // passes with an empty url.
        if (TextUtils.isEmpty(data.url) && (101 == data.shareType
                || 104 == data.shareType
                || 106 == data.shareType)) {
            ToastUtils.showResource(R.string.share_url_invalid);
            return null;
        }

        // Only one dialog at a time: while the previous one is showing, the call returns null and
        // shareData stays unchanged.
        if (null != dialogRef) {
            Dialog dialog = dialogRef.get();
            if (null != dialog && dialog.isShowing()) {
                return null;
            }
        }

        // Changes data.url in place, so the caller's ShareData keeps the extra parameter
        // afterwards.
        appendSourceParam(data);

        // Must come before the build calls below, which all read shareData.
        shareData = data;
        ShareDialogBuilder builder = new ShareDialogBuilder(context);
        // The lambda captures view so a negative feedback tap can anchor the dislike dialog to it.
        builder.setShareItemClickListener(item -> onItemSelected(item, view));

        List<ShareItem> itemsTop = buildShareItems();
        // The top row already holds copyItem, so the bottom row gets copy only when the top row is
        // empty; for example shareType 102 gives an empty top row and, with a url, a bottom row
        // starting with copy.
        List<ShareItem> itemsBottom = buildExtraItems(EmptyUtils.isCollectionEmpty(itemsTop));

        if (HostApp.isNews()) {
            moveCopyItemFirst(itemsTop, itemsBottom);
        }

        Dialog dialog = builder.createShareDialog(itemsTop, itemsBottom);
        // The listener is set before show so it also covers a dismissal that happens right away.
        dialog.setOnDismissListener(listener);
        dialog.show();
        // The negative feedback exposure is reported only when buildExtraItems actually added that
        // row.
        if (itemsBottom.contains(negativeFeedbackItem)) {
            ReportFacade.onTraceImmediateEvent(ReportShareConstant.EVENT_SHARE_NEGATIVE_SHOW,
                    new ReportShareFbBean(shareData.id, shareData.requestId, String.valueOf(shareData.shareScene)));
        }
        dialogRef = new WeakReference<Dialog>(dialog);
        // Mode 1 makes a later "more" tap open ShareMoreHelper's own dialog instead of returning a
        // popup view.
        shareMode = 1;
        return dialog;
    }

    /**
     * Only a news host appends anything: "…/v?id=1" becomes "…/v?id=1&vivo_app_src=news"; a video
     * player host returns early and any other host leaves param empty, so the url is unchanged.
     */
    private void appendSourceParam(ShareData data) {
        if (null == data) {
            return;
        }
        // 视频在线不加参数
        if (HostApp.isVideoPlayer()) {
            return;
        }
        String param = "";
        if (HostApp.isNews()) {
            param = "news";
        }
        if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(data.url)) {
            data.url = Uri.parse(data.url).buildUpon().appendQueryParameter("vivo_app_src", param).build().toString();
        }
    }

    /**
     * Both lists are fresh copies, so removing copy and more here never touches the static
     * shareItems.
     */
    private void moveCopyItemFirst(List<ShareItem> itemsTop, List<ShareItem> itemsBottom) {
        itemsTop.remove(copyItem);
        itemsTop.remove(moreItem);
        // with no top row (an ad's menu) the bottom row already holds copy
        itemsBottom.remove(copyItem);
        itemsBottom.add(0, copyItem);
    }

    // 1: 对话框方式显示, 2: PopView方式显示
    private int shareMode = 1;

    /**
     * 显示分享PopView
     */
    public ShareDialogBuilder.UgcSharePopView showUgcShareDialog(ShareData data, ShareGuard guard) {
        // Assigned before the null check, so even a rejected call replaces the guard from an
        // earlier call.
        this.guard = guard;

        if (null == data) {
            return null;
        }

        ReportFacade.onTraceImmediateEvent("000|003|01|051",
                new ReportShareFbBean(data.id, data.requestId, String.valueOf(data.shareScene)));

        Logger.d("SHARE", "showShareDialog data -> " + data);

        if (TextUtils.isEmpty(data.url) && (101 == data.shareType
                || 104 == data.shareType
                || 106 == data.shareType)) {
            ToastUtils.showResource(R.string.share_url_invalid);
            return null;
        }

        appendSourceParam(data);

        shareData = data;
        ShareDialogBuilder builder = new ShareDialogBuilder(context);
        // The pop view is dismissed after onItemSelected, so the action runs while the view is
        // still open.
        builder.setShareItemClickListener(item -> {
            onItemSelected(item, null);
            if (null != ugcSharePopView && ugcSharePopView.isShowing()) {
                ugcSharePopView.dismiss();
            }
        });

        // Unlike showShareDialog there is no check for an already showing view; the result is
        // handed to the caller.
        ugcSharePopView = builder.createUgcSharePopView(buildUgcShareItems());
        // Mode 2 makes a later "more" tap build a popup view into bottomPopupView instead of
        // showing a dialog.
        shareMode = 2;
        return ugcSharePopView;
    }

    /**
     * The "thirdPartShareSwitch" preference decides whether share targets appear; copy comes only
     * from shareItems, so with the switch off no copy row is shown.
     */
    private List<ShareItem> buildUgcShareItems() {
        boolean feedbackSwitch = PreferenceManager.getInstance().getPreference()
                .getBoolean("thirdPartShareSwitch", false);

        List<ShareItem> items = new ArrayList<ShareItem>();
        if (feedbackSwitch) {
            //包含第三方
            items.addAll(shareItems);
            // Removes more from the local copy only.
            items.remove(moreItem);
            // Items already holds the targets, so isShowShare is false here and copy is not added
            // a second time.
            items.addAll(buildExtraItems(EmptyUtils.isCollectionEmpty(items)));
        } else {
            //去掉第三方
            List<ShareItem> itemsTemp = buildExtraItems(EmptyUtils.isCollectionEmpty(items));
            itemsTemp.remove(copyItem);
            items.addAll(itemsTemp);
        }

        //侵权反馈和不感兴趣位置交换
        if (items.contains(negativeFeedbackItem) && items.contains(accusationItem)) {
            // Swaps the two rows by index; for example [feedback, background, accusation] becomes
            // [accusation, background, feedback].
            Collections.swap(items, items.indexOf(negativeFeedbackItem), items.indexOf(accusationItem));
        }

        //增加“查看详情”按钮
        boolean isOpenInsideFunction = PreferenceManager.getInstance().getPreference().getBoolean("inside_function_switch", false);
        boolean isShowVideoDetailButton = PreferenceManager.getInstance().getPreference().getBoolean("isShowVideoDetailButton", false);
        // The detail row is added last, only when both preferences are on and pageIndex is 1303.
        if (isOpenInsideFunction && isShowVideoDetailButton && shareData.pageIndex == 1303) {
            items.add(detailItem);
        }
        return items;
    }

    /***
     * 显示短视频分享PopView
     * @param data
     * @return
     */
    public ShareDialogBuilder.ShortSharePopView showShortShareDialog(ShareData data) {

        // Unlike showUgcShareDialog, the guard field is left as it was.
        if (null == data) {
            return null;
        }

        ReportFacade.onTraceImmediateEvent("000|003|01|051",
                new ReportShareFbBean(data.id, data.requestId, String.valueOf(data.shareScene)));

        Logger.d("SHARE", "showShareDialog data -> " + data);

        if (TextUtils.isEmpty(data.url) && (101 == data.shareType
                || 104 == data.shareType
                || 106 == data.shareType)) {
            ToastUtils.showResource(R.string.share_url_invalid);
            return null;
        }

        appendSourceParam(data);

        shareData = data;
        ShareDialogBuilder builder = new ShareDialogBuilder(context);
        // As in the UGC path, the pop view closes itself after the tap has been handled.
        builder.setShareItemClickListener(item -> {
            onItemSelected(item, null);
            if (null != shortSharePopView && shortSharePopView.isShowing()) {
                shortSharePopView.dismiss();
            }
        });

        shortSharePopView = builder.createShortSharePopView(buildShortShareItems());
        shareMode = 2;

        return shortSharePopView;
    }

    /**
     * Supported types get the full screen icons on the shared copy and more items; other types get
     * an empty list.
     */
    private List<ShareItem> buildShortShareItems() {
        List<ShareItem> items = new ArrayList<ShareItem>();
        if (isSupportedShareType()) {
            // These writes go to the static items, so the icons stay until another builder sets
            // its own, which is why buildShareItems and buildExtraItems reset them.
            copyItem.iconRes = R.drawable.short_full_screen_share_icon_copy;
            moreItem.iconRes = R.drawable.share_icon_more_full_screen;
            // 地方版不显示更多
            if(HostApp.isNews()) {
                shareItems.remove(moreItem);
            }
            items.addAll(shareItems);
            // A fresh ShareMoreHelper starts preparing its groups now, so the more menu is ready
            // by the time it is tapped.
            initMoreShareDialog();
        }
        return items;
    }

    /**
     * For supported types, returns a copy of the static list with copy and more included;
     * otherwise an empty list, which tells buildExtraItems to add copy itself.
     */
    private List<ShareItem> buildShareItems() {
        List<ShareItem> items = new ArrayList<ShareItem>();
        if (isSupportedShareType()) {
            copyItem.iconRes = R.drawable.video_share_icon_copy;
            moreItem.iconRes = R.drawable.share_icon_more;
            items.addAll(shareItems);

            initMoreShareDialog();
        }
        return items;
    }

    /**
     * Types 101, 104, 106 and 107 get share targets; 102 and 108, for instance, do not.
     */
    private boolean isSupportedShareType() {
        return 101 == shareData.shareType
                || 104 == shareData.shareType
                || 106 == shareData.shareType
                || 107 == shareData.shareType;
    }

    /**
     * Row order is copy, negative feedback, background switch, accusation, then delete; for
     * example shareType 101, type 1 and showDislike true in a shown scene gives [feedback,
     * background, accusation].
     */
    private List<ShareItem> buildExtraItems(boolean isShowShare) {
        List<ShareItem> items = new ArrayList<ShareItem>();

        // Copy needs a non-empty url as well as an empty top row.
        if (!TextUtils.isEmpty(shareData.url) && isShowShare) {
            copyItem.iconRes = R.drawable.video_share_icon_copy;
            items.add(copyItem);
        }

        boolean ugcAdOrHideItem = isUgcAdOrHideItem();

        if (!ugcAdOrHideItem && shareData.showDislike) {
            items.add(negativeFeedbackItem);
        }

        // The preference is reread on every build, so the icon and text colour always match the
        // stored value that the toggle later flips.
        if (shouldShowBackgroundSwitch()) {
            backgroundSwitchOn = PreferenceManager.getInstance().getPreference()
                    .getBoolean("background_video_switch_key", false);
            backgroundSwitchItem.iconRes = backgroundSwitchOn ? R.drawable.video_background_switch_open
                    : R.drawable.video_background_switch_close;
            backgroundSwitchItem.colorRes = backgroundSwitchOn ? R.color.lib_theme_color
                    : R.color.share_dialog_text_color;
            items.add(backgroundSwitchItem);
        }

        //举报
        if (shareData.type == 1
                || shareData.type == 2
                || shareData.type == 5
                || shareData.type == 11) {
            // The accusation row depends only on shareData.type being 1, 2, 5 or 11.
            items.add(accusationItem);
        }
        // On a HostApp.isKaixinkan() host, a post whose upId equals the signed-in openId loses
        // accusation and gains delete; the remove does nothing when accusation was not added.
        if (HostApp.isKaixinkan() && TextUtils.equals(shareData.upId, AccountManager.getAccountInfo().openId)) {
            //自己的帖子,没有举报，多了我的作品删除
            items.remove(accusationItem);
            items.add(deleteItem);
        }
        return items;
    }

    // 这些分享类型、来源和页面不显示“不感兴趣”
    private boolean isUgcAdOrHideItem(){
        // True hides the negative feedback row; any single match is enough: share type 106, scene
        // 31, 32 or 19, or one of the listed page indexes.
        return 106 == shareData.shareType
                || shareData.shareScene == 31
                || shareData.shareScene == 32
                || shareData.shareScene == 19
                || shareData.pageIndex == 1301
                || shareData.pageIndex == -2
                || shareData.pageIndex == -1
                || shareData.pageIndex == -4
                || shareData.pageIndex == -5;
    }

    /**
     * 是否显示后台播放视频开关
     * @return true or false
     */
    private boolean shouldShowBackgroundSwitch() {
        // A news host never gets the switch; otherwise it is shown unless the scene is in the
        // list, so scene 3 shows it and scene 4 hides it.
        if (HostApp.isNews()) {
            return false;
        }
        return shareData.shareScene != 4
                && shareData.shareScene != 5
                && shareData.shareScene != 9
                && shareData.shareScene != 7
                && shareData.shareScene != 11
                && shareData.shareScene != 21
                && shareData.shareScene != 28
                && shareData.shareScene != 6
                && shareData.shareScene != 25
                && shareData.shareScene != 29;
    }

    /**
     * The confirm listener reports the chosen labels and then submits the items; the exposure
     * event is sent only after the dialog is shown.
     */
    private void showFeedbackDialog() {
        ShareDialogBuilder builder = new ShareDialogBuilder(context);
        builder.setFeedbackConfirmListener(items -> {
            ReportFacade.onTraceImmediateEvent("047|001|01|051",
                    new ReportShareFbBean(shareData.id, shareData.requestId, joinFeedbackIds(items), String.valueOf(shareData.shareScene)));
            submitNegativeFeedback(items);
        });
        builder.createFeedbackDialog(shareData.ntFeedbackList).show();
        ReportFacade.onTraceImmediateEvent("047|000|02|051",
                new ReportShareFbBean(shareData.id, shareData.requestId, String.valueOf(shareData.shareScene)));
    }

    /**
     * Maps the item id to a target from 1 to 6; rows that are not share targets or copy, such as
     * feedback or more, return with no report and no url change.
     */
    private void reportShareTarget(ShareItem selectedItem) {
        int shareTarget = -1;
        if (R.id.share_wx == selectedItem.id) {
            shareTarget = 1;
        } else if (R.id.share_wx_timeline == selectedItem.id) {
            shareTarget = 2;
        } else if (R.id.share_qq == selectedItem.id) {
            shareTarget = 3;
        } else if (R.id.share_qzone == selectedItem.id) {
            shareTarget = 4;
        } else if (R.id.share_weibo == selectedItem.id) {
            shareTarget = 5;
        } else if (R.id.share_copy == selectedItem.id) {
            shareTarget = 6;
        }

        if (-1 == shareTarget) {
            return;
        }

        // Source type follows the share type, so a copy tap with shareType 101 reports target 6
        // with source 3; an unmapped share type such as 108 stops here before the url is touched.
        int sourceType = getShareSourceType();
        if (-1 == sourceType) {
            return;
        }

        // The url is changed before handleItemClick runs, so the copied or shared link carries the
        // target. Any earlier sourceType is replaced; for example "…?id=1" shared to target 1
        // becomes "…?id=1&sourceType=1".
        shareData.url = withSourceType(shareData.url, shareTarget);

        ReportShareBean bean = new ReportShareBean(shareData.id, shareTarget,
                sourceType, String.valueOf(shareData.shareScene));
        ReportFacade.onTraceJumpDelayEvent("023|001|01|051", bean);

        // Scene 31 also sends an attention event that carries the target as a string.
        if (shareData.shareScene == 31) {
            ReportFacade.onTraceImmediateEvent("066|009|01|051",
                    new AttentionShareClickReportBean(shareData.id, shareData.requestId,
                            String.valueOf(shareData.videoType), String.valueOf(shareTarget)));
        }

        //上报ugc分享渠道
        reportUgcShare(shareTarget);

        // Only HostApp.isKaixinkan() hosts record this; toShareChannel turns copy (6) into channel
        // 0.
        reportShareAlg(shareTarget);
    }

    /**
     * Rebuilds the query without any sourceType; the other names keep their first-seen order, with
     * repeated values grouped, so "a=1&b=2&a=3&sourceType=9" with target 2 gives
     * "a=1&a=3&b=2&sourceType=2". An empty url comes back unchanged.
     */
    private static String withSourceType(String url, int shareTarget) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // clearQuery keeps scheme, path and fragment, and only the query is rebuilt.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!"sourceType".equals(name)) {
                for (String value : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, value);
                }
            }
        }
        return builder.appendQueryParameter("sourceType", String.valueOf(shareTarget)).build().toString();
    }

    /**
     * 由分享类型得到上报的来源类型, 不支持的类型返回 -1
     */
    private int getShareSourceType() {
        // 104 and 106 both report source 4; any type not listed returns -1, which makes
        // reportShareTarget report nothing.
        return 102 == shareData.shareType ? 1
                : 103 == shareData.shareType ? 2
                : 101 == shareData.shareType ? 3
                : 104 == shareData.shareType ? 4
                : 106 == shareData.shareType ? 4
                : 107 == shareData.shareType ? 5 : -1;
    }

    /**
     * Dispatches on item id; only the share target and copy branches check the guard, and a
     * matching id in none of the branches does nothing.
     */
    private void handleItemClick(ShareItem selectedItem, View view) {

        if (selectedItem.id == R.id.share_wx
                || selectedItem.id == R.id.share_wx_timeline
                || selectedItem.id == R.id.share_qq
                || selectedItem.id == R.id.share_qzone
                || selectedItem.id == R.id.share_weibo
                || selectedItem.id == R.id.share_mms) {
            if (null != guard && guard.isShareBlocked()) {
                return;
            }
            // For the share_mms row, the item's tag is used as the target class name; every other
            // target hands shareData and the item to ShareHandleAsyncTask.
            Intent intent = new Intent();
            if (selectedItem.id == R.id.share_mms) {
                intent.setAction(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                intent.setType(shareData.isSharePic ? "image/*" : "text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, shareData.url);
                intent.setClassName("com.android.mms", selectedItem.tag);
            } else {
                new ShareHandleAsyncTask(context, shareData, selectedItem).execute();
            }

            // The share is counted as soon as the tap passes the guard, before any share result is
            // known.
            reportShareCount();
        } else if (selectedItem.id == R.id.share_copy) {
            if (null != guard && guard.isShareBlocked()) {
                return;
            }
            // The legacy text ClipboardManager stores the url as plain text.
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(shareData.url);
            showCopiedToast();
            reportShareCount();
        } else if (selectedItem.id == R.id.negative_feedback) {

            // HostApp.isKaixinkan() hosts send a delayed UGC event; other hosts send the immediate
            // negative click event.
            if (HostApp.isKaixinkan()) {
                ReportFacade.onTraceDelayEvent("005|003|01|156",
                        new UgcReportShareFbBean(String.valueOf(1), shareData.ugcVideoId, shareData.requestId, shareData.id));
            } else {
                ReportFacade.onTraceImmediateEvent(ReportShareConstant.EVENT_SHARE_NEGATIVE_CLICK,
                        new ReportShareFbBean(shareData.id, shareData.requestId, String.valueOf(shareData.shareScene)));
            }

            // With no reasons to choose from, feedback is submitted at once with null items.
            if (null == shareData.ntFeedbackList || shareData.ntFeedbackList.size() == 0) {
                ToastUtils.showResource(R.string.negative_feedback_toast_tips);
                submitNegativeFeedback((List<NegativeFeedbackItem>) null);
            } else {
                // The anchored dislike dialog is used only on a news host with a view; otherwise
                // the builder's feedback dialog opens.
                if (HostApp.isNews() && null != view) {
                    FeedbackHelper.showDislikeDialog(view, shareData, false);
                } else {
                    showFeedbackDialog();
                }
            }
        } else if (selectedItem.id == R.id.accusation) {
            // The accusation is handed to ShareManager.reportShare with the item's many ShareData
            // fields, then reported twice: the UGC event and the popup button event.
            ShareManager.getInstance().reportShare(context, 0, shareData.dbId, shareData.id,
                    shareData.type, shareData.videoType,
                    String.valueOf(shareData.shareScene), shareData.needFeedDelete, true, shareData.requestId,
                    shareData.upId, shareData.uploaderName, shareData.ugcVideoId, shareData.pageIndex,
                    shareData.reportModule, String.valueOf(shareData.reportFrom), shareData.reportPosition);
            reportUgcAccusation();
            ReportFacade.onTraceDelayEvent(AccusationReportConstant.MORE_POPUPVIEW_ACCUSATION_BTN_CLICK,
                    new AccusationReportBean(String.valueOf(shareData.shareScene), shareData.requestId,
                            shareData.id, shareData.videoType));
        } else if (selectedItem.id == R.id.video_background_switch) {
            // Flips the value loaded when the menu was built, then saves it so the next build
            // shows the new state.
            backgroundSwitchOn = !backgroundSwitchOn;
            int tipsRes = backgroundSwitchOn ? R.string.video_background_switch_open
                    : R.string.video_background_switch_close;
            ToastUtils.showResource(tipsRes);
            PreferenceManager.getInstance().getPreference().putBoolean("background_video_switch_key",
                    backgroundSwitchOn);

            reportBackgroundSwitch();
        } else if (selectedItem.id == R.id.share_more) {
            showMoreShareDialog();
        } else if (selectedItem.id == R.id.ugc_video_delete) {
            // Outside a FragmentActivity the delete row does nothing, with no message.
            if (context instanceof FragmentActivity) {
                PersonalWorkDeleteDialogFragment.newInstance(shareData.workId, shareData.id)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "PersonalWorkDeleteDialogFragment");
            }
        } else if (selectedItem.id == R.id.ugc_video_detail) {
            // The detail dialog takes a plain Context, yet it too opens only from a
            // FragmentActivity.
            if (context instanceof FragmentActivity) {
                new ShareDetailDialog(context, shareData).show();
            }
        }
    }

    /**
     * Only HostApp.isKaixinkan() hosts report; isFirstRefresh is "1" when the page is on its first
     * refresh and "0" otherwise.
     */
    private void reportUgcAccusation() {
        if (HostApp.isNotKaixinkan()) {
            return;
        }
        String isFirstRefresh = "0";
        boolean firstRefresh = AlgDataManger.getInstance().isFirstRefresh(shareData.pageIndex);
        if (firstRefresh) {
            isFirstRefresh = "1";
        }
        ReportFacade.onTraceImmediateEvent("005|002|01|156",
                new UgcShareReportBean(String.valueOf(shareData.reportFrom), shareData.reportModule, shareData.id, shareData.requestId,
                        shareData.ugcVideoId, isFirstRefresh, String.valueOf(shareData.reportPosition)));
    }

    private void showCopiedToast() {
        int resId = HostApp.isKaixinkan() ? R.string.share_dialog_toast_ugc : R.string.share_dialog_toast;
        ToastUtils.showResource(resId);
    }

    /**
     * A mutable row template; tag holds a class name for share targets or a short key such as
     * "copy" for the other rows, and hasShareItemWithPackage matches on it.
     */
    public static class ShareItem {
        public int id;
        public int iconRes;
        public int titleRes;
        public int colorRes;
        public String tag;
        public Class activityClass;

        ShareItem(int id, int titleRes, int iconRes, String packageName, Class clazz) {
            this.id = id;
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.tag = packageName;
            this.activityClass = clazz;
        }

        /**
         * A -1 icon or title resource marks the item invalid.
         */
        public boolean isValid() {
            return -1 != iconRes && -1 != titleRes;
        }
    }

    // 分享弹窗更多界面
    private ShareMoreHelper moreShareDialog;

    /**
     * Creates a new helper bound to the current shareData each time a top row is built, replacing
     * any earlier one.
     */
    private void initMoreShareDialog() {
        moreShareDialog = new ShareMoreHelper(context, shareData);
        // 预添加group
        moreShareDialog.prepareGroupsAsync();
    }

    /**
     * Reuses the helper from the last build, or creates one when no top row was built; the
     * listener set below replaces any earlier one.
     */
    private void showMoreShareDialog() {
        if (null == moreShareDialog) {
            moreShareDialog = new ShareMoreHelper(context, shareData);
        }
        // 设置分享监听
        moreShareDialog.setOnShareListener(new ShareItemListener() {

            @Override
            public void onItemClick(ShareInfo shareInfo, boolean countShare) {
                // Each third-party tap in the more menu is reported; the share count only goes up
                // when the helper passes countShare true.
                reportMoreShare(shareInfo);

                if (countShare) {
                    reportShareCount();
                }
            }

            @Override
            public void onItemLongClick(ShareInfo shareInfo) {
                // A long click is reported but never counted as a share.
                reportMoreShare(shareInfo);
            }
        });

        // shareMode comes from the most recent show call, so the more menu matches how the first
        // menu was shown.
        if (shareMode == 1) {
            moreShareDialog.showShareDialog();
        } else {
            bottomPopupView = moreShareDialog.createPopupView();
        }

        // 分享更多弹框上报
        reportMoreShow();
    }

    // 更多中第三方上报
    private void reportMoreShare(ShareInfo shareInfo) {
        // Target 7 marks a share from the more menu, and the package name and label identify the
        // app that was picked.
        ReportShareBean bean = new ReportShareBean(shareData.id,
                7, getShareSourceType(),
                String.valueOf(shareData.shareScene), shareInfo.packageName, shareInfo.label);
        ReportFacade.onTraceJumpDelayEvent("023|001|01|051", bean);
    }

    // 更多上报
    private void reportMoreShow() {
        if (null == shareData) {
            return;
        }
        ReportFacade.onTraceDelayEvent("046|004|01|051",
                new ReportShareMoreBean(shareData.id, shareData.requestId, shareData.videoType, shareData.shareScene));
    }

    /**
     * Does nothing unless the tracker says context is the current activity; IsSharePic is always
     * true, the bitmap extra is added only when non-null, and a failed startActivity is logged,
     * not thrown.
     */
    private static void startShareActivity(Class clazz, Context context, String title,
                                           String description, String picPath, Bitmap bitmap) {
        if (!ActivityLifecycleTracker.getInstance().isCurrentActivity(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, clazz);
        intent.putExtra("ShareTitle", title);
        intent.putExtra("ShareDescription", description);
        intent.putExtra("SharePicPath", picPath);
        intent.putExtra("IsSharePic", true);
        if (bitmap != null) {
            intent.putExtra("ShareBitmap", bitmap);
        }

        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    public static void shareToWechat(Context context, String title,
                                     String description, String picPath, Bitmap bitmap) {
        // Sends the picture share to ShareWXFriendActivity with an optional bitmap.
        startShareActivity(ShareWXFriendActivity.class, context, title,
                description, picPath, bitmap);
    }

    public static void shareToQq(Context context, String title,
                                 String description, String picPath) {
        // Sends the picture share to ShareQQFriendActivity; no bitmap is passed.
        startShareActivity(ShareQQFriendActivity.class, context, title,
                description, picPath, null);
    }

    /**
     * In scene 31 the dialog's dismiss listener is cleared first, so the caller's listener does
     * not fire when a selection closes the dialog.
     */
    private void onItemSelected(ShareItem item, View view) {
        if (shareData.shareScene == 31) {
            if (null != dialogRef && dialogRef.get() != null) {
                dialogRef.get().setOnDismissListener(null);
            }
        }
        dismissDialog(dialogRef);

        // A null item only closes the menu, with no report and no action.
        if (null == item) {
            return;
        }
        // Report first: reportShareTarget rewrites shareData.url, which handleItemClick then
        // shares or copies.
        reportShareTarget(item);
        handleItemClick(item, view);
    }

    /**
     * Shows the toast, asks feeds to remove the item when needFeedDelete is set, then chooses one
     * upload path by host and share type.
     */
    private void submitNegativeFeedback(List<NegativeFeedbackItem> items) {
        ToastUtils.showResource(R.string.negative_feedback_toast_tips);

        // 通知移除该视频
        if (shareData.needFeedDelete) {
            EventBus.getDefault().post(new FeedRemoveEvent(shareData.id,
                    shareData.type, shareData.title, shareData.pageSize));
        }

        // HostApp.isKaixinkan() hosts send no dislike request; they record a complaint whose stay
        // time is now minus the current video's start, so a start of 1000 ms and a now of 6000 ms
        // gives 5000. With no current video nothing is recorded.
        if (HostApp.isKaixinkan()) {
            AlgVideoData currentData = AlgDataManger.getInstance().getCurrentVideoData();
            if (currentData == null) {
                return;
            }
            long stayTime = System.currentTimeMillis() - currentData.startTime;
            ActionExpoItem exposeItem = AlgDataManger.getInstance().buildExposeItem(stayTime);
            AlgDataManger.getInstance().addComplainItem(exposeItem);
            return;
        }
        // Ads (102) go to their own dislike url; 101 sends video fields, 108 sends only the id,
        // and any other type sends tab, type and id.
        if (102 == shareData.shareType) {
            // 广告dislike上报
            submitAdDislike(items);
        } else {
            // Gives a bracketed list of the item keys, such as "[k1, k2]", or "[]" for null items.
            String feedbackData = joinFeedbackTitles(items);
            NtFeedbackDataInput dataInput;
            UrlConfig urlConfig;
            if (101 == shareData.shareType) {
                dataInput = new NtFeedbackDataInput(shareData.id,
                        String.valueOf(shareData.videoType), feedbackData,
                        String.valueOf(System.currentTimeMillis()), null, null, null);
                urlConfig = DislikeUrls.videoDislikeUrl;
            } else if (108 == shareData.shareType) {
                dataInput = new NtFeedbackDataInput(shareData.id);
                urlConfig = DislikeUrls.anchorDislikeUrl;
            } else {
                dataInput = new NtFeedbackDataInput(null, null, feedbackData,
                        String.valueOf(System.currentTimeMillis()),
                        String.valueOf(shareData.tab),
                        String.valueOf(shareData.type),
                        shareData.id);
                urlConfig = DislikeUrls.otherDislikeUrl;
            }
            // Fire-and-forget: no callback is given, so a failure is not noticed here.
            EasyNet.startRequest(urlConfig, dataInput, null);
        }
    }

    /***
     * 广告负反馈上报
     */
    private void submitAdDislike(List<NegativeFeedbackItem> items) {
        // An ad with no dislike url only logs an error.
        if (TextUtils.isEmpty(shareData.adDislikeUrl)) {
            Logger.e("SHARE", "AD dislikeUrl is null !");
            return;
        }
        // Reasons are joined as "id:text" with commas; for example (3,1) and (5,2) give "3:1,5:2",
        // and no reasons give an empty string.
        StringBuilder reasonsStr = new StringBuilder();
        List<DislikeReason> reasons = parseDislikeReasons(items);
        if (null != reasons && reasons.size() > 0) {
            for (int i = 0, size = reasons.size(); i < size; i++) {
                reasonsStr.append(reasons.get(i).getReasonId());
                reasonsStr.append(":");
                reasonsStr.append(reasons.get(i).getReasonText());
                if (i != size - 1) {
                    //最后一个之后不要加逗号了
                    reasonsStr.append(",");
                }
            }
        }
        String ts = String.valueOf(System.currentTimeMillis());
        // String.replace fills every __DISLIKE__ and __TS__ placeholder, with the time in
        // milliseconds.
        String finalUrl = shareData.adDislikeUrl.replace("__DISLIKE__", reasonsStr.toString()).replace("__TS__", ts);
        Logger.d("SHARE", "finalUrl" + finalUrl);

        // The signature covers the final url before "&s=" is added; the "&" assumes the template
        // already contains a query.
        String sign = UrlSigner.sign(finalUrl);
        String url = finalUrl + "&s=" + sign;
        Logger.d("SHARE", "ad url = " + url);
        // The request uses only this signed url, without the common parameters.
        UrlConfig urlConfig = new UrlConfig(url).removeCommonParams().build();
        EasyNet.startRequest(urlConfig, null, null);
    }

    /**
     * Collects item keys, skipping empty ones, and formats them with Arrays.toString.
     */
    private String joinFeedbackTitles(List<NegativeFeedbackItem> items) {
        List<String> strings = new ArrayList<String>();
        if (null != items && items.size() > 0) {
            for (NegativeFeedbackItem item : items) {
                if (!TextUtils.isEmpty(item.getKey())) {
                    strings.add(item.getKey());
                }
            }
        }
        return Arrays.toString(strings.toArray());
    }

    /**
     * 获取负反馈上报的数据
     *
     * @return 返回负反馈上报数据 List<DislikeReason>
     */
    private List<DislikeReason> parseDislikeReasons(List<NegativeFeedbackItem> items) {
        // Each key is decoded as JSON into a DislikeReason; keys that fail to decode are dropped,
        // and null items give an empty list.
        List<DislikeReason> dislikeReasonList = new ArrayList<>();
        if (null != items && items.size() >= 0) {
            for (NegativeFeedbackItem item : items) {
                DislikeReason dislikeReason = JsonUtils.decode(item.getKey(), DislikeReason.class);
                if (null != dislikeReason) {
                    dislikeReasonList.add(dislikeReason);
                }
            }
        }

        return dislikeReasonList;
    }

    private static class DislikeReason {
        // 字段名即 JSON 解析时的 key
        private int a;
        private int b;

        /**
         * Returns field a.
         */
        public int getReasonId() {
            return a;
        }

        /**
         * Returns field b.
         */
        public int getReasonText() {
            return b;
        }
    }

    /**
     * Collects non-empty labels; an empty or null list gives null, otherwise a string such as
     * "[l1, l2]".
     */
    private String joinFeedbackIds(List<NegativeFeedbackItem> items) {
        if (EmptyUtils.isCollectionEmpty(items)) {
            return null;
        }

        List<String> strings = new ArrayList<String>();
        for (NegativeFeedbackItem item : items) {
            if (null != item && !TextUtils.isEmpty(item.getLabel())) {
                strings.add(item.getLabel());
            }
        }

        return Arrays.toString(strings.toArray());
    }

    /**
     * An exception from dismiss is logged and swallowed, so the selection handling that follows
     * still runs.
     */
    private void dismissDialog(WeakReference<Dialog> dialogRef) {
        if (null != dialogRef && null != dialogRef.get()) {
            try {
                dialogRef.get().dismiss();
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
    }

    /**
     * An empty id skips everything; otherwise a SimpleEvent goes out on the bus and then a count
     * request goes to the server.
     */
    private void reportShareCount() {
        if (TextUtils.isEmpty(shareData.id)) {
            return;
        }

        EventBus.getDefault().post(new SimpleEvent(shareData.id, shareData.type, shareData.videoType));

        // HostApp.isKaixinkan() hosts send the UGC video id with the id; other hosts send id,
        // video type and type.
        if (HostApp.isKaixinkan()) {
            UgcShareCountInput dataInput = new UgcShareCountInput(shareData.ugcVideoId, shareData.id);
            EasyNet.startRequest(ShareUrls.countSharedIncrUrl, dataInput, null);
        } else {
            ShareCountAddInput dataInput = new ShareCountAddInput(shareData.id,
                    shareData.videoType, shareData.type);
            EasyNet.startRequest(ShareUrls.sharedIncrUrl, dataInput, null);
        }
    }

    private void reportBackgroundSwitch() {
        if (null == shareData) {
            return;
        }
        // The switch state is reported as "1" when on and "2" when off.
        ReportShareBpBean bean = new ReportShareBpBean(shareData.id, shareData.requestId,
                String.valueOf(shareData.videoType), backgroundSwitchOn ? "1" : "2", String.valueOf(shareData.shareScene));
        ReportFacade.onTraceDelayEvent("046|003|01|051", bean);
    }

    /**
     * Matches on tag, so it also finds the "copy" and "more" keys and any class name shared by two
     * targets.
     */
    public static boolean hasShareItemWithPackage(String packageName) {
        for (ShareItem item : shareItems) {
            if (TextUtils.equals(item.tag, packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Consulted on every share target or copy tap; returning true makes that tap do nothing.
     */
    public interface ShareGuard {
        boolean isShareBlocked();
    }


    static {
        // Five share target templates are built; their tags are class names, and each
        // activityClass is the share screen used for that target.
        ShareItem wxItem = new ShareItem(R.id.share_wx,
                R.string.share_wx,
                R.drawable.video_share_icon_wx,
                "com.tencent.mm.ui.tools.ShareImgUI",
                ShareWXFriendActivity.class);

        ShareItem wxTimelineItem = new ShareItem(R.id.share_wx_timeline,
                R.string.share_wx_timeline,
                R.drawable.video_share_icon_wx_timeline,
                "com.tencent.mm.ui.tools.ShareImgUI",
                ShareWXTimelineActivity.class);

        ShareItem qqItem = new ShareItem(R.id.share_qq,
                R.string.share_qq,
                R.drawable.video_share_icon_qq,
                "com.tencent.mobileqq.activity.JumpActivity",
                ShareQQFriendActivity.class);

        ShareItem qzoneItem = new ShareItem(R.id.share_qzone,
                R.string.share_qzone,
                R.drawable.video_share_icon_qzone,
                "com.tencent.mobileqq.activity.JumpActivity",
                ShareQzoneActivity.class);

        ShareItem weiboItem = new ShareItem(R.id.share_weibo,
                R.string.share_weibo,
                R.drawable.video_share_icon_weibo,
                "com.sina.weibo.composerinde.ComposerDispatchActivity",
                ShareWeiboActivity.class);

        // Only the order differs by host; the same five targets are added in every case, with
        // share_weibo last.
        if (HostApp.isKaixinkan()) {
            // 微信朋友圈、微信，QQ空间、QQ
            shareItems.add(wxTimelineItem);
            shareItems.add(wxItem);
            shareItems.add(qzoneItem);
            shareItems.add(qqItem);
        } else {
            shareItems.add(wxItem);
            shareItems.add(wxTimelineItem);
            shareItems.add(qqItem);
            shareItems.add(qzoneItem);
        }
        shareItems.add(weiboItem);

        // Icons come from ShareManager when the class loads, so ShareManager must be usable at
        // that point.
        int copyIconRes = ShareManager.getInstance().getCopyIconRes();
        int negativeIconRes = ShareManager.getInstance().getNegativeFeedbackIconRes();
        int accusationIconRes = ShareManager.getInstance().getAccusationIconRes();

        copyItem = new ShareItem(R.id.share_copy,
                R.string.share_copy_url,
                copyIconRes, "copy", null);
        moreItem = new ShareItem(R.id.share_more,
                R.string.share_more,
                R.drawable.share_icon_more, "more", null);

        // Copy and more go after the targets, so they are always the last two rows of a top menu.
        shareItems.add(copyItem);
        shareItems.add(moreItem);

        // These rows are kept out of shareItems; buildExtraItems and buildUgcShareItems add them
        // per menu.
        negativeFeedbackItem = new ShareItem(R.id.negative_feedback,
                R.string.negative_feedback,
                negativeIconRes, "negative_feedback", null);
        backgroundSwitchItem = new ShareItem(R.id.video_background_switch,
                R.string.video_background_switch,
                R.drawable.video_background_switch_close, "background_video_switch", null);
        accusationItem = new ShareItem(R.id.accusation,
                R.string.accusation,
                accusationIconRes, "accusation", null);
        deleteItem = new ShareItem(R.id.ugc_video_delete,
                R.string.ugc_video_delete,
                R.drawable.video_delete_icon, "delete", null);
        detailItem = new ShareItem(R.id.ugc_video_detail,
                R.string.ugc_video_detail,
                R.drawable.video_detail_icon, "detail", null);
    }

    // 分享渠道 1-5 原样对应, 其他为 0
    private int toShareChannel(int shareChannel) {
        // Targets 1 to 5 pass through unchanged; anything else, including copy (6), maps to 0.
        switch (shareChannel) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    /**
     * Only HostApp.isKaixinkan() hosts record the share for the algorithm data, using the mapped
     * channel.
     */
    private void reportShareAlg(int shareChannel) {
        if (HostApp.isNotKaixinkan()) {
            return;
        }
        if (shareData == null) {
            return;
        }
        int channel = toShareChannel(shareChannel);
        ActionShareItem shareItem = AlgDataManger.getInstance().buildShareItem(channel);
        AlgDataManger.getInstance().addShareItem(shareItem);
    }

    /**
     * Only HostApp.isKaixinkan() hosts report; the channel is the raw target, so copy is sent as
     * "6", unlike reportShareAlg.
     */
    private void reportUgcShare(int channel) {
        if (HostApp.isNotKaixinkan()) {
            return;
        }
        String isFirstRefresh = "0";
        boolean firstRefresh = AlgDataManger.getInstance().isFirstRefresh(shareData.pageIndex);
        if (firstRefresh) {
            isFirstRefresh = "1";
        }
        UgcShareReportBean reportBean = new UgcShareReportBean(String.valueOf(shareData.reportFrom), shareData.reportModule,
                shareData.id, shareData.requestId, shareData.ugcVideoId, String.valueOf(channel), isFirstRefresh, String.valueOf(shareData.reportPosition));
        ReportFacade.onTraceImmediateEvent("005|001|01|156", reportBean);
    }

}

/*
 * Runs commenting for a portrait video page. The constructor registers the presenter on EventBus
 * and onDestroy unregisters it, so every instance needs a matching onDestroy. bindWebView installs
 * one of two JS bridges, and getCurrentCommentData reads the comment parameters back from that
 * bridge; every dialog path needs those parameters to be non-null. Bus events, comment bar clicks
 * and bridge callbacks all lead into showCommentDialog, which chooses the typed dialog or the
 * headlines dialog. The dialog's result code is then turned into a login, a toast, a real-name
 * prompt or a CommentListener call. All of these share the commentDialog field, and each show path
 * returns early while that dialog is showing.
 */
package com.vivo.news.portraitvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.comment.CommentIndexedView;
import com.vivo.browser.comment.CommentParams;
import com.vivo.browser.comment.NewsCommentParams;
import com.vivo.browser.comment.protraitvideo.ProtraitCommentBean;
import com.vivo.browser.comment.protraitvideo.ProtraitVideoCommentEvent;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.hotnews.comment.CommentDialog;
import com.vivo.browser.feeds.hotnews.model.ProtraitCommentInfo;
import com.vivo.browser.feeds.hotnews.protraitvideo.ProtraitVideoCommentDialog;
import com.vivo.browser.feeds.ui.tab.news.TabNewsItem;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.content.common.account.userinfo.AccountCredentials;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.detailpage.comment.javascript.CommentJavaScript;
import com.vivo.news.detailpage.comment.javascript.CommentJsInterface;
import com.vivo.news.detailpage.comment.presenter.DetailCommentPresenter;
import com.vivo.news.detailpage.comment.utils.CommentSubmitHandler;
import com.vivo.news.detailpage.comment.ui.NewsRealNameAuthenticateActivity;
import com.vivo.news.detailpage.network.bean.MarkCommitInput;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 *
 * 竖版视频相关评论业务
 * 1.打开网页评论弹框
 * 2.打开评论输入框
 * 3.打开回复评论弹框
 * 4.处理弹框发评论的逻辑
 * 5.处理H5评论相关调用 JsBridge
 * 6.评论成功刷新
 */
public class PortraitVideoCommentPresenter {

    /**
     * Supplies ids, the comment type, the enter source and the checked flag. It may be null, and
     * most paths test it before use.
     */
    private ProtraitCommentBean commentBean;
    private DetailCommentPresenter.DetailHost resultListener;
    /**
     * Set only by bindWebView. getCurrentCommentData reads this bridge before commentJsBridge, and
     * the headlines dialog receives it as its model.
     */
    private CommentJsInterface commentAuthBridge;
    private CommentJavaScript commentJsBridge;
    private CommonWebView webView;
    /**
     * Holds the last dialog created by either show method. It is replaced on each show, tested
     * with isDialogShowing to avoid stacking, and torn down in onDestroy.
     */
    private ProtraitVideoCommentDialog commentDialog;
    private Context context;
    private CommentListener listener;
    /**
     * Created fresh on each showHeadlinesCommentDialog call and passed to the dialog as its submit
     * listener.
     */
    private CommentSubmitHandler headlinesDialog;

    public PortraitVideoCommentPresenter(Context context, ProtraitCommentBean commentBean, DetailCommentPresenter.DetailHost resultListener) {
        this.context = context;
        this.commentBean = commentBean;
        // The default EventBus keeps registered subscribers reachable until they are unregistered,
        // so onDestroy must run for every presenter built here.
        EventBus.getDefault().register(this);
        this.resultListener = resultListener;
    }

    public void setListener(CommentListener listener) {
        this.listener = listener;
    }

    /**
     * Delivered on the main thread, because each branch can show dialogs or call the UI-facing
     * listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyAction(ProtraitVideoCommentEvent commentEvent) {
        LogUtils2.info("PortraitVideoCommentPresenter", "onReplyAction:" + commentEvent.getAction());
        switch (commentEvent.getAction()) {
            // A comment bar entry either opens the dialog or asks for login. A comment button
            // entry opens the dialog only when there are no replies and login is not needed, and
            // it never prompts for login. For example, COMMENT_BTN with replyCount 3 does nothing.
            case ON_COMMENT_DATA_READY:
                if (commentBean != null) {
                    if (commentBean.getEnterSource() == ProtraitCommentBean.CommentEnterSource.COMMENT_BAR) {
                        if (isLoginRequired()) {
                            // 需要登录，弹登录框
                            if (context instanceof Activity) {
                                AccountManager.getInstance().login((Activity) context);
                            }
                        } else {
                            showCommentDialog();
                        }
                    }
                    if (commentBean.getEnterSource() == ProtraitCommentBean.CommentEnterSource.COMMENT_BTN
                            && commentBean.getReplyCount() == 0) {
                        if (!isLoginRequired()) {
                            showCommentDialog();
                        }
                    }
                }
                break;
            case REPLY_COMMENT:
                // The String payload becomes the commentId of the reply dialog. Nothing opens
                // until a bridge has produced comment parameters.
                if (commentEvent.getData() instanceof String && getCurrentCommentData() != null) {
                    showTypedCommentDialog(
                            getCurrentCommentData(),
                            ProtraitVideoCommentDialog.CommentType.REPLY_COMMENT,
                            (String) commentEvent.getData());
                }
                break;
            case REPLY_REPLY:
                if (commentEvent.getData() instanceof String && getCurrentCommentData() != null) {
                    showTypedCommentDialog(
                            getCurrentCommentData(),
                            ProtraitVideoCommentDialog.CommentType.REPLY_REPLY,
                            (String) commentEvent.getData());
                }
                break;
            case DEL_COMMENT_SUC:
                int count = 0;
                // count stays 0 when the payload is not a Bundle or has no "count" key, and the
                // listener is still told.
                if (commentEvent.getData() instanceof Bundle) {
                    count = ((Bundle) commentEvent.getData()).getInt("count", 0);
                }
                if (listener != null) {
                    listener.onCountChanged(count);
                }
                break;
            case ON_COMMENT_LIST_READY:
                if (listener != null) {
                    listener.onListReady();
                }
                break;
            case UPDATE_REPLY_COUNT:
                // The stored reply count is what a later COMMENT_BTN data-ready event compares
                // against 0. The listener is notified even when the payload is not an Integer.
                if (commentEvent.getData() instanceof Integer) {
                    int replyCount = (Integer) commentEvent.getData();
                    commentBean.setReplyCount(replyCount);
                }
                if (listener != null) {
                    listener.onReplyCountUpdated();
                }
                break;
        }
    }

    /**
     * Opens the comment input from the comment bar. Until a bridge supplies comment data it only
     * shows a "not finished loading" toast.
     */
    public void onCommentBarClick() {
        if (getCurrentCommentData() == null) {
            ToastUtil.showShortToast(R.string.comment_load_not_finish);
            return;
        }
        // Login is requested only when the context is an Activity; otherwise the click does
        // nothing.
        if (isLoginRequired()) {
            // 需要登录，弹登录框
            if (context instanceof Activity) {
                AccountManager.getInstance().login((Activity) context);
            }
        } else {
            showCommentDialog();
        }
    }

    /**
     * Opens the plain comment input. It returns early if a dialog is already up, or if the bean is
     * not checked and the config does not mark its comment type as comment-only.
     */
    public void showCommentDialog() {

        if (commentDialog != null && commentDialog.isDialogShowing()) {
            return;
        }
        boolean shouldJingyin = commentBean != null && commentBean.isChecked();
        // With a null bean, the type falls back to 0 and checked is false, so isCommentOnly(0)
        // alone decides here; the null check below still stops the call.
        int commentType = commentBean == null ? 0 : commentBean.getCommentType();
        boolean showDialog = shouldJingyin || FeedConfigManager.getInstance().isCommentOnly(commentType);
        if (!showDialog) {
            return;
        }

        CommentParams commentParams = getCurrentCommentData();
        if (commentBean != null && commentParams != null) {
            // Copies bean values into the params as the fields stand: url takes commentId, image
            // takes parentId, and commentCount is 2 when the bean is checked, otherwise 1.
            commentParams.setUrl(commentBean.getCommentId());
            commentParams.setCommentCount(commentBean.isChecked() ? 2 : 1);
            commentParams.setImage(commentBean.getParentId());
            // The params class picks the dialog. Params that are neither NewsCommentParams nor
            // CommentIndexedView open nothing.
            if (commentParams instanceof NewsCommentParams) {
                showTypedCommentDialog(commentParams, ProtraitVideoCommentDialog.CommentType.COMMENT, "");
            } else if (commentParams instanceof CommentIndexedView) {
                showHeadlinesCommentDialog(commentParams);
            }
        }
    }


    /**
     * 根据评论类型展示相应评论输入框，回复评论则弹出回复框，其余为评论输入框
     *
     * @param commentType
     */
    private void showTypedCommentDialog(CommentParams commentParams, final ProtraitVideoCommentDialog.CommentType commentType,
                                        String commentId) {

        // && binds tighter than ||, so this returns when a dialog is already showing or when the
        // bean is null.
        if (commentDialog != null && commentDialog.isDialogShowing() || commentBean == null) {
            return;
        }
        ProtraitCommentInfo protraitCommentInfo = ProtraitCommentInfo.fromCommentBean(commentBean);
        // Only NewsCommentParams carries the ProtraitCommentInfo built from the bean.
        if (commentParams instanceof NewsCommentParams) {
            ((NewsCommentParams) commentParams).setHotNewsItem(protraitCommentInfo);
        }
        if (commentParams != null) {
            commentParams.setCanComment(true);
            // Comments are listed unless the bean's comment type is exactly 1.
            commentParams.setShowComments(commentBean.getCommentType() != 1);
        }
        // Replaces any earlier dialog reference, which by this point is not showing.
        commentDialog = ProtraitVideoCommentDialog.newInstance(commentParams, commentType, commentId);
        commentDialog.setHintResource(R.string.protrait_video_detail_comment_hint);
        commentDialog.onTemplateSelected(commentBean.getDocId());
        commentDialog.setEnterSource(commentBean.getEnterSource());
        commentDialog.insertAtCursor(String.valueOf(commentBean.getCommentType()));

        commentDialog.setResultListener(new CommentDialog.CommentResultListener() {
            @Override
            public void onResult(long type, String message, Object extra, String content) {

                // Result codes: 0 means published; 20001 or 100004 lead to login; 20002 leads to
                // login only when the token changed, otherwise a failure toast; 21000 shows the
                // real-name prompt; 100002 shows a no-network toast; anything else is handled
                // below.
                if (context == null) {
                    return;
                }
                if (type == 0L) {
                    if (listener != null) {
                        listener.onCommentPublished();
                    }
                } else if (type == 20001L
                        || type == 100004L) {
                    if (context instanceof Activity) {
                        AccountManager.getInstance().login((Activity) context);
                    }
                    LogUtils2.debug("PortraitVideoCommentPresenter", "account not login");
                } else if (type == 20002L) {
                    if (AccountManager.getInstance().checkTokenChanged()) {
                        AccountManager.getInstance().login((Activity) context);
                    } else {
                        ToastUtil.showShortToast(R.string.hot_news_portrait_video_publish_comment_fail);
                    }
                } else if (type == 21000L) {
                    // 实名认证失败
                    if (!(context instanceof FragmentActivity)) {
                        return;
                    }
                    FragmentActivity activity = (FragmentActivity) context;
                    if (activity.isFinishing()) {
                        return;
                    }
                    final HotNewsDialog dialog = HotNewsDialog.newInstance();
                    dialog.setShowTitle(false);
                    dialog.setConfirmBackground(com.vivo.news.home.R.drawable.hotnews_dialog_cancel_bg_selector);
                    dialog.setConfirmTextColor(com.vivo.news.home.R.color.hotnews_app_theme_color);
                    dialog.setContent(ResourceUtils.getString4(com.vivo.news.home.R.string.news_account_real_name_authenticate_info));
                    dialog.setBoldContent(true);

                    dialog.setListener(new HotNewsDialog.DialogClickListener() {
                        @Override
                        public void onConfirm() {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(context, NewsRealNameAuthenticateActivity.class);
                                    context.startActivity(intent);
                                    dialog.dismissAllowingStateLoss();
                                }
                            });
                        }

                        @Override
                        public void onCancel() {
                            dialog.dismissAllowingStateLoss();
                        }
                    });
                    // Allowing state loss lets the prompt be shown after the activity has saved
                    // its state without the fragment manager throwing.
                    dialog.showAllowingStateLoss(activity.getSupportFragmentManager(), "SHOW_REAL_NAME_DIALOG");
                } else if (type == 100002L) {
                    ToastUtil.showShortToast(R.string.news_comment_dialog_no_network);
                } else {
                    // Shows the server message when one is given, otherwise a generic failure
                    // string; the code is logged in both cases.
                    if (!TextUtils.isEmpty(message)) {
                        ToastUtil.showShortToast(message);
                        LogUtils2.debug("PortraitVideoCommentPresenter", "error code:" + type + " message:" + message);
                    } else {
                        ToastUtil.showShortToast(R.string.hot_news_portrait_video_publish_comment_fail);
                        LogUtils2.debug("PortraitVideoCommentPresenter", "error code:" + type);
                    }
                }
            }
        });
        // A context that is not a FragmentActivity leaves the dialog created and stored but never
        // shown.
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            commentDialog.showAllowingStateLoss(fragmentActivity.getSupportFragmentManager(), "PortraitVideoCommentPresenter");
        }
    }

    /**
     * Used for CommentIndexedView params. It maps codes 0, 20001, 100004 and 20002 the same way as
     * the typed dialog, but every other code, including 21000 and 100002, gives the generic
     * failure toast.
     */
    public void showHeadlinesCommentDialog(CommentParams commentParams) {

        if (commentDialog != null && commentDialog.isDialogShowing() || commentBean == null) {
            return;
        }
        headlinesDialog = new CommentSubmitHandler();
        commentDialog = ProtraitVideoCommentDialog.newInstanceWithListener(commentParams, headlinesDialog);
        commentDialog.onTemplateSelected(commentBean.getDocId());
        commentDialog.setEnterSource(commentBean.getEnterSource());
        commentDialog.setHintResource(R.string.protrait_video_detail_comment_hint);

        commentDialog.setResultListener(new CommentDialog.CommentResultListener() {
            @Override
            public void onResult(long type, String message, Object extra, String content) {
                LogUtils2.debug("PortraitVideoCommentPresenter", "showHeadlinesCommentDialog onHandleResult,code:" + type + " message:" + message + " content:" + content);
                if (type == 0L) {
                    if (listener != null) {
                        listener.onCommentPublished();
                    }
                } else if (type == 20001L
                        || type == 100004L) {
                    if (context instanceof Activity) {
                        AccountManager.getInstance().login((Activity) context);
                    }
                    LogUtils2.debug("PortraitVideoCommentPresenter", "account not login");
                } else if (type == 20002L) {
                    if (AccountManager.getInstance().checkTokenChanged()) {
                        AccountManager.getInstance().login((Activity) context);
                    } else {
                        ToastUtil.showShortToast(R.string.hot_news_portrait_video_publish_comment_fail);
                    }
                } else {
                    ToastUtil.showShortToast(R.string.hot_news_portrait_video_publish_comment_fail);
                }
            }
        });
        // commentAuthBridge is null here when bindWebView took the vivoComment path, so the
        // handler then receives a null model.
        if (headlinesDialog != null) {
            headlinesDialog.setModel(commentAuthBridge);
        }
        if (context instanceof FragmentActivity) {
            FragmentActivity fragmentActivity = (FragmentActivity) context;
            commentDialog.showAllowingStateLoss(fragmentActivity.getSupportFragmentManager(), "PortraitVideoCommentPresenter");
        }
    }

    /**
     * Returns true when the user is logged out. A logged-in account with an empty vivoToken is
     * refreshed and read again, and it needs login only if the token is still empty. If account
     * info is null, login is not required.
     */
    private boolean isLoginRequired() {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return true;
        }

        AccountCredentials info = AccountManager.getInstance().getAccountInfo();

        if (info != null) {
            if (TextUtils.isEmpty(info.vivoToken)) {
                AccountManager.getInstance().refreshAccountInfo();
                info = AccountManager.getInstance().getAccountInfo();
                return TextUtils.isEmpty(info.vivoToken);
            }
            return false;
        }
        return false;
    }

    /**
     * onCommentPublished fires on result code 0 from either dialog, and onListReady on
     * ON_COMMENT_LIST_READY. onCountChanged fires on DEL_COMMENT_SUC and from the bridge's
     * setTitleBarVisible. onReplyCountUpdated fires on UPDATE_REPLY_COUNT.
     */
    public interface CommentListener {
        void onCommentPublished();

        void onListReady();

        void onCountChanged(int count);

        void onReplyCountUpdated();
    }

    /**
     * The WebView is always kept, but a JS bridge is added only when the bean has content. An
     * unchecked bean of a comment-only source gets "vivoCommentAuth"; every other
     * case gets "vivoComment". getCurrentCommentData prefers the auth bridge when both exist.
     */
    public void bindWebView(CommonWebView commonWebView) {
        // Stored before the content check, so the bridge host's getWebView returns it even when no
        // bridge is added.
        webView = commonWebView;
        if (commentBean == null || TextUtils.isEmpty(commentBean.getContent())) {
            return;
        }
        if (!commentBean.isChecked()) {
            if (FeedConfigManager.getInstance().isCommentOnly(commentBean.getCommentType())) {
                // The auth bridge receives the bean's content, the WebView and bridgeCallback. The
                // return means this call adds only one bridge.
                commentAuthBridge = new CommentJsInterface(commentBean.getContent(), webView, null, bridgeCallback);
                webView.addJavascriptInterface(commentAuthBridge, "vivoCommentAuth");
                return;
            }
        }
        commentJsBridge = new CommentJavaScript(bridgeCallback);
        webView.addJavascriptInterface(commentJsBridge, "vivoComment");
    }

    /**
     * Shared host for both bridges. Several callbacks are rerouted: showLikeAnimation goes to
     * resultListener.onScroll, getStickyCommentId returns the bean's source, refreshComments posts
     * ShowRealNameDialog, and closeDetail opens the comment dialog. The remaining methods return
     * fixed values.
     */
    private CommentJavaScript.Host bridgeCallback = new CommentJavaScript.Host() {
        @Override
        public boolean supportsComment() {
            return true;
        }

        @Override
        public void showLikeAnimation(int x, int y) {
            if (resultListener != null) {
                resultListener.onScroll(x, y);
            }
        }

        @Override
        public String getStickyCommentId() {
            return commentBean != null ? commentBean.getSource() : null;
        }

        @Override
        public void onReadingComplete() {
        }

        @Override
        public WebView getWebView() {
            return webView;
        }

        @Override
        public Activity getActivity() {
            return (Activity) context;
        }

        @Override
        public void refreshComments() {
            // Only posts the ShowRealNameDialog event; it does not reload comments itself.
            EventManager.getInstance().post(EventManager.Event.ShowRealNameDialog, null);
        }

        @Override
        public void closeDetail() {
            // Closes nothing; it goes through openCommentDialog into showCommentDialog, with the
            // same guards.
            openCommentDialog();
        }

        @Override
        public void setTitleBarVisible(boolean showTitleBar) {
            if (listener != null) {
                // Ignores showTitleBar and always reports a count of 1.
                listener.onCountChanged(1);
            }
        }

        @Override
        public void setCommentBarVisible(boolean visible) {
        }

        @Override
        public View getContentView() {
            return null;
        }

        @Override
        public int getToolbarOffset() {
            return 0;
        }

        @Override
        public void openCommentDialog() {
            showCommentDialog();
        }

        @Override
        public int getDeleteFailMsg() {
            return R.string.deleteFailed;
        }

        @Override
        public int getDeleteSuccessMsg() {
            return R.string.deleteSuccessfully;
        }

        @Override
        public boolean shouldNotifyListReady() {
            return false;
        }

        @Override
        public boolean isHotPost() {
            return false;
        }

        @Override
        public boolean isHotPostAreaClick() {
            return false;
        }

        @Override
        public String getLastCommentId() {
            return "";
        }

        @NonNull
        @Override
        public TabNewsItem getFeedItem() {
            return null;
        }

        @Override
        public boolean isSmallVideo() {
            return true;
        }

        @Override
        public MarkCommitInput getHotPostInfo() {
            return null;
        }

        @Override
        public TabNewsItem getAdData() {
            return null;
        }
    };

    //获取当前操作评论更新的comment对象
    private CommentParams getCurrentCommentData() {
        // Returns null until bindWebView has created a bridge. Callers treat null as "comments not
        // loaded yet".
        if (commentAuthBridge != null) {
            return commentAuthBridge.getCommentManager();
        } else if (commentJsBridge != null) {
            return commentJsBridge.getComment();
        }
        return null;
    }

    public void onDestroy() {
        // Unregisters first so that no bus event reaches the presenter while its bridges and
        // dialog are being torn down.
        EventBus.getDefault().unregister(this);
        if (commentAuthBridge != null) {
            commentAuthBridge.clearResultCallback();
        }
        if (commentJsBridge != null) {
            commentJsBridge.unregister();
        }
        if (commentDialog != null) {
            commentDialog.onDestroy();
            // The dialog is dismissed only if it is still showing after its onDestroy call.
            if (commentDialog.isDialogShowing()) {
                commentDialog.dismissAllowingStateLoss();
            }
        }
    }


    /**
     * Keeps the dialog reference, so onDestroy can still reach it later.
     */
    public void dismissDialog() {
        if (commentDialog != null && commentDialog.isDialogShowing()) {
            commentDialog.dismissAllowingStateLoss();
        }
    }
}

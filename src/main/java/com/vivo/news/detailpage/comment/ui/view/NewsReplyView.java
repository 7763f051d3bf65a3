/*
 * Binds a bottom input bar that opens a reply dialog for the comment given to setComment, and
 * turns the dialog's send result into login prompts, real-name prompts or toasts. bindView
 * registers with EventBus and adds an account listener, and onDestroy removes both, so onDestroy
 * must be called when the host goes away. Two flags drive the login flow. loginPending is set to
 * false just before a login starts, and the account listener acts on status -1 only while it is
 * false. lastReplyFailed records the last send outcome, so an identification success (from
 * checkLoginStatus or an AUTHENTICATE_SUCCESS event) resubmits only a failed reply. Callers learn
 * of successful replies through ReplyCallback.
 */
package com.vivo.news.detailpage.comment.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.vivo.browser.feeds.hotnews.comment.CommentDialog.HotNewsCommentConfig;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.realname.RealNameAuthDialog;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.news.detailpage.comment.ui.CommentReplyDialog;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.news.home.R;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsReplyView implements View.OnClickListener {

    private TextView inputView;
    private CommentReplyDialog replyDialog;
    private Activity activity;
    private ReplyCallback replyCallback;
    private View rootView;

    /**
     * Three states: null means no login flow, and the account listener ignores changes. False is
     * set just before AccountManager.login, and true once a status -1 has been handled, so a
     * repeated -1 does nothing. Status 1 or 0 returns it to null.
     */
    private Boolean loginPending = null;
    private AlertDialog loginDialog;
    /**
     * Null until the first send result. It is true only after a non-zero result code, and only
     * then may a later identification success send again.
     */
    private Boolean lastReplyFailed = null;

    /**
     * The comment being replied to, read by canReply, by the reopen after login and by
     * reportInputClick, so setComment should run before the input is tapped.
     */
    private HotNewsCommentConfig comment;

    /**
     * The activity given here is passed to CommentReplyDialog.newInstance, while the other
     * Activity lookups go through rootView's context.
     */
    public NewsReplyView(Activity activity, View rootView) {
        bindView(rootView);
        this.activity = activity;
    }

    private void bindView(View rootview) {
        this.rootView = rootview;
        findViews();
        applyTheme();
        // The guard matters because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        AccountManager.getInstance().addListener(loginListener);
    }

    private AccountManager.AccountStateListener loginListener = new AccountManager.AccountStateListener() {
        @Override
        public void onStatusChanged(int status) {
            if (loginPending == null) {
                return;
            }

            // First -1 after a requested login: flip to true so later -1 callbacks are ignored,
            // then check identification. If the account is already identified, reopen the reply
            // dialog for the stored comment, posted to the view's thread.
            if (status == -1 && !loginPending) {
                loginPending = true;
                checkLoginStatus();
                if(AccountManager.getInstance().isIdentified() && comment != null && rootView != null) {
                    rootView.post(new Runnable() {
                        @Override
                        public void run() {
                            showReplyDialog(comment);
                        }
                    });
                }
            } else if (status == 1 && rootView != null) {
                loginPending = null;
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (replyDialog != null) {
                            replyDialog.prepareDismiss();
                            replyDialog.dismissAllowingStateLoss();
                        }
                    }
                });
            } else if (status == 0) {
                loginPending = null;
            }
        }

        @Override
        public void onStatusUpdated(int status) {
        }
    };

    /**
     * On success, the open dialog resubmits only when the last send failed; on failure, the
     * real-name dialog is shown. Errors are ignored, and nothing happens if rootView has no
     * context.
     */
    private void checkLoginStatus() {
        Context context = rootView.getContext();
        if (context == null) {
            return;
        }

        AccountManager.getInstance().checkIdentification(context, new AccountManager.IdentificationCallback() {
            @Override
            public void onResult(boolean success, long resultInfo, String resultMsg) {
                if (success) {
                    if (replyDialog == null) {
                        return;
                    }
                    // lastReplyFailed is a boxed Boolean that is null before any send, so it is
                    // null-checked before unboxing.
                    if (lastReplyFailed != null && lastReplyFailed) {
                        replyDialog.submit();
                    }
                } else {
                    showLoginDialog();
                }
            }

            @Override
            public void onError(String exception) {
            }
        });
    }

    private void findViews() {
        inputView = (TextView) rootView.findViewById(R.id.input);
        inputView.setOnClickListener(this);
    }

    /**
     * Reads the drawables and the hint color from SkinDrawables on each call, so calling it again
     * applies the current values.
     */
    public void applyTheme() {
        rootView.setBackgroundColor(Color.TRANSPARENT);
        rootView.findViewById(R.id.cover).setBackground(SkinDrawables.getDrawable2(R.drawable.toolbar_bg));
        inputView.setBackground(SkinDrawables.getDrawable2(R.drawable.selector_bottom_bar_comment));
        inputView.setTextColor(SkinDrawables.getColor(R.color.comment_hint_color));
    }

    /**
     * A null or empty hint is ignored and the current text stays.
     */
    public void setInputHint(String hint) {
        if (inputView != null && !TextUtils.isEmpty(hint)) {
            inputView.setText(hint);
        }
    }

    public void setCoverBackground(Drawable drawable){
        rootView.findViewById(R.id.cover).setBackground(drawable);
    }

    /**
     * The click is reported in both branches, including when replying is not allowed.
     */
    @Override
    public void onClick(View view) {
        if (view == inputView) {
            if(canReply()) {
                onInputClick();
            } else {
                showToast(R.string.comment_detail_cant_reply);
            }
            reportInputClick();
        }
    }

    public void setComment(HotNewsCommentConfig comment) {
        this.comment = comment;
    }

    /**
     * Both the doc id (articleId, also the draft key) and the comment id (extraData) must be
     * non-empty. articleId is also the docid sent by reportInputClick.
     */
    private boolean canReply() {
        return comment != null && !TextUtils.isEmpty(comment.articleId) && !TextUtils.isEmpty(comment.extraData);
    }

    /**
     * If a login is needed, the dialog is not opened here; it opens from the account listener once
     * status -1 arrives and the account is identified.
     */
    private void onInputClick() {
        if (needsLogin()) {
            requestLogin();
        } else {
            showReplyDialog(comment);
        }
    }

    /**
     * 请求登录账号
     */
    public void requestLogin() {
        loginPending = false;
        Context c = rootView.getContext();
        if (c instanceof Activity) {
            AccountManager.getInstance().login((Activity) c);
        }
    }

    /**
     * 是否需要登录
     */
    public boolean needsLogin() {
        // Returns true when logged out, or when the token is empty both before and after the
        // refresh. A logged-in account with null account info counts as not needing login.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return true;
        }
        AccountInfo credentials = AccountManager.getInstance().getAccountInfo();
        if (credentials != null) {
            if (TextUtils.isEmpty(credentials.vivoToken)) {
                //token为空时刷新账号信息后再判断一次
                AccountManager.getInstance().refreshAccountInfo();
                return TextUtils.isEmpty(AccountManager.getInstance().getAccountInfo().vivoToken);
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Each call builds a new dialog and replaces replyDialog, even if the dialog is never shown.
     * It is shown only when rootView's context is a FragmentActivity, and nothing happens if the
     * host Activity is missing or finishing.
     */
    public void showReplyDialog(final HotNewsCommentConfig config) {
        if (rootView == null) {
            return;
        }
        Activity activity = BrowserUtils.getActivity(rootView.getContext());
        if (activity == null || activity.isFinishing()) {
            return;
        }
        replyDialog = CommentReplyDialog.newInstance(this.activity,rootView.getContext(), config);
        replyDialog.setResultListener(new CommentReplyDialog.ReplyCallback() {
            @Override
            public void onResult(long resultCode, String errMsg, long commentId, String commentContent) {
                Context ctx = rootView.getContext();
                if (ctx == null) {
                    return;
                }
                // On success, replyCallback gets config.authorId with the new comment id and
                // content. The send is then marked as not failed, so a later identification
                // success does not resubmit.
                if (resultCode == 0) {
                    if (replyCallback != null) {
                        replyCallback.onReply(config.authorId, commentId, errMsg, commentContent);
                    }
                    lastReplyFailed = false;
                } else {
                    // This is set before the code is checked, so every error path, including the
                    // login and real-name prompts, lets a later identification success resubmit.
                    lastReplyFailed = true;
                    if (resultCode == 20001 || resultCode == 100004) {
                        //账号未登录，需要登录
                        if (ctx instanceof Activity) {
                            loginPending = false;
                            AccountManager.getInstance().login((Activity) ctx);
                        }
                        LogUtils2.debug("NewsReplyView", "account not login");
                    }  else if (resultCode == 20002) {
                        //需要重新登录
                        if (AccountManager.getInstance().checkTokenChanged()) {
                            loginPending = false;
                            AccountManager.getInstance().login((Activity) ctx);
                        } else {
                            showToast(R.string.news_comment_fail);
                        }
                    } else if (resultCode == 21000) {
                        //未实名认证
                        showLoginDialog();
                    } else if (resultCode == 100002) {
                        //网络错误
                        showToast(R.string.news_comment_neterror_fail);
                    } else if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showShortToast(errMsg);
                        LogUtils2.debug("NewsReplyView", "error code:" + resultCode + " message:" + errMsg);
                    }
                    else {
                        showToast(R.string.news_comment_fail);
                        LogUtils2.debug("NewsReplyView", "error code:" + resultCode);
                    }
                }
            }
        });
        CommentReplyDialog.setReplyInfo(config);
        Context context = rootView.getContext();
        if (context instanceof FragmentActivity) {
            replyDialog.showAllowingStateLoss(((FragmentActivity) context).getSupportFragmentManager(), "NewsReplyView");
        }
    }

    private void showToast(int resId) {
        ToastUtil.showShortToast(rootView.getContext().getResources().getString(resId));
    }

    /**
     * The RealNameAuthDialog is built once and cached in loginDialog. Later calls show it again
     * only if it is not already showing, and the call returns early when the host Activity is gone
     * or finishing.
     */
    public void showLoginDialog() {
        if (rootView == null) {
            return;
        }
        Context context = rootView.getContext();
        Activity activity = BrowserUtils.getActivity(context);
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (loginDialog == null) {
            loginDialog = new RealNameAuthDialog(context).show();
        }
        if (!loginDialog.isShowing()){
            loginDialog.show();
        }
    }

    public boolean isReplyShowing() {
        return replyDialog != null && replyDialog.isDialogShowing();
    }

    public void setReplyCallback(ReplyCallback replyCallback) {
        this.replyCallback = replyCallback;
    }

    /**
     * Runs on the main thread and acts only on AUTHENTICATE_SUCCESS, resubmitting the current
     * dialog under the same failed-send rule as the identification callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(DetailEvent event) {
        if (event == null) {
            return;
        }

        switch (event.getType()) {
            case AUTHENTICATE_SUCCESS:
                if (replyDialog == null) {
                    return;
                }
                if (lastReplyFailed != null && lastReplyFailed) {
                    replyDialog.submit();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Undoes both registrations made in bindView and tells any reply dialog to clean up.
     */
    public void onDestroy() {
        if (replyDialog != null) {
            replyDialog.onDestroy();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AccountManager.getInstance().removeListener(loginListener);
    }

    /**
     * Called only for successful sends; errMsg is whatever the dialog passed along with result
     * code 0.
     */
    public interface ReplyCallback {
        void onReply(String authorId, long commentId, String errMsg, String commentContent);
    }

    /**
     * Sends a one-entry map, keyed docid, under a fixed trace id.
     */
    private void reportInputClick() {
        // Falls back to an empty docid when there is no comment or doc id.
        String docId = (comment != null && !TextUtils.isEmpty(comment.articleId)) ? comment.articleId : "";
        Map<String, String> inputClickMap = new HashMap<>();
        inputClickMap.put("docid", docId);
        DataReporter.reportTraceDelayedType1("016|001|24|127", inputClickMap);
    }
}

/*
 * Dialog for writing a comment or a reply in the news detail page, driven by a static config set
 * through newInstance or setReplyInfo before it is shown. On submit it shows a progress dialog,
 * resolves the city when location is available, and sends a comment or a reply, depending on
 * whether authorId and extraInfo are set. The server callback reports analytics, posts a detail
 * event on success and passes the outcome to the ReplyCallback registered with setResultListener.
 */
package com.vivo.news.detailpage.comment.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.CommentProgressDialog;
import com.vivo.browser.comment.component.CommentCallback;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.hotnews.SoftInputUtils;
import com.vivo.browser.feeds.hotnews.comment.CommentDialog;
import com.vivo.browser.feeds.hotnews.comment.CommentDialog.HotNewsCommentConfig;
import com.vivo.browser.feeds.hotnews.location.CityLocationService;
import com.vivo.browser.feeds.hotnews.location.CityNameCallback;
import com.vivo.browser.feeds.hotnews.location.LocalizedCityLocationService;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentReplyDialog extends CommentDialog {

    /**
     * Static, so all instances share it; newInstance sets it and onDestroy clears it, while
     * submitComment resolves its own activity from the dialog context.
     */
    private static Activity hostActivity;
    /**
     * Checked in both reply callbacks: if it is an Activity that is finishing, the result is
     * dropped and the progress dialog is not dismissed.
     */
    protected static Context appContext;

    /**
     * Must be set through setResultListener before a reply comes back, because onReplyResult calls
     * it without a null check.
     */
    private ReplyCallback resultCallback;

    /**
     * The contexts and config go into static fields before the dialog is constructed, so a later
     * call replaces them for any dialog that is still open.
     */
    public static CommentReplyDialog newInstance(Activity hostActivity, Context appContext,
                                                 HotNewsCommentConfig commentConfig) {
        CommentReplyDialog.hostActivity = hostActivity;
        CommentReplyDialog.appContext = appContext;
        setReplyInfo(commentConfig);
        CommentReplyDialog dialog = new CommentReplyDialog();
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared static reference when this dialog is destroyed, even if a later
        // newInstance call set it.
        hostActivity = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hot_news_comment_dialog;
    }

    @Override
    protected void initListeners() {
        // With no config, the base listeners are never set up.
        if (commentConfig == null) {
            return;
        }

        // Set before super.initListeners so that the base setup already sees it.
        useConfigSource = true;

        super.initListeners();
    }

    @Override
    protected void initAfterViews() {
        // The hint is the reply-to text formatted with articleTitle, which the detail fragment
        // fills with the commenter's nickname.
        commentInput.setHint(ResourceUtils.getFormattedString(com.vivo.news.home.R.string
                .news_comment_reply_other, commentConfig.articleTitle));
        commentInput.setHintTextColor(ResourceUtils.getColor(R.color.comment_hint_color));
    }

    public static void setReplyInfo(HotNewsCommentConfig commentConfig) {
        // Writes the base class's static config, which every dialog of this type reads.
        CommentReplyDialog.commentConfig = commentConfig;
    }

    /**
     * Called before the dialog is dismissed from outside (a sign-in that did not complete): the
     * keyboard goes down even when the dialog is no longer attached.
     */
    public void prepareDismiss() {
        SoftInputUtils.hideSoftInput(commentInput);
    }

    @Override
    protected void submitComment() {
        if(commentConfig == null) {
            return;
        }
        Context context = getContext();
        // The host is resolved from the dialog's own context. The location lookup below uses it too.
        Activity hostActivity = BrowserUtils.getActivity(context);
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }

        // The progress dialog is dismissed only inside the reply callbacks below.
        loadingDialog = CommentProgressDialog.createProgressDialog(context,
                false, ResourceUtils.getString4(com.vivo.news.home.R.string.comment_loading), null);
        loadingDialog.show();



        // With location available, the request is sent from the city callback once the city
        // resolves; otherwise it is sent at once with an empty city.
        if(CityLocationService.isLocationAvailable(hostActivity)) {
            // Created on the first submit and reused by later submits of this dialog.
            if(locationProvider == null) {
                locationProvider = new LocalizedCityLocationService(hostActivity);
            }
            locationProvider.requestCity(new CityNameCallback() {
                @Override
                public void onCityResolved(String city) {
                    onTemplateSelected(city);
                }
            });
            locationProvider.startLocating();
        } else {
            onTemplateSelected("");
        }
    }

    private void onTemplateSelected(final String city) {
        // If authorId or extraInfo is missing, the text goes through CommentApi.submitComment; if
        // both are set, it goes through submitReply, which also sends those two values.
        if (TextUtils.isEmpty(commentConfig.authorId) || TextUtils.isEmpty(commentConfig.extraInfo)) {
            insertAtCursor(city);

        } else {
            replyToNewsComment(city);

        }
    }

    private void insertAtCursor(final String city) {
        // Trimmed once before sending; the same text is handed back through onReplyResult if the
        // server returns an error.
        final String retransmitStr = commentInput.getText().toString().trim();

        com.vivo.browser.comment.component.ReplyCallback replyCallback2 = new com.vivo.browser.comment.component.ReplyCallback() {
            @Override
            public void onReply(long code, String message, Object replyItem) {
                LogUtils.debug("NewsCommentReplyDialog", "replyComment code=" + code + ",message=" + message);
                String userId = "";
                if (AccountManager.getInstance().isLoggedIn()) {
                    AccountInfo accountCredentials = AccountManager.getInstance().getAccountInfo();
                    // The user id is the openId only when the user is signed in with a non-empty
                    // token; otherwise it stays empty.
                    userId = (accountCredentials != null && !TextUtils.isEmpty(accountCredentials.vivoToken)) ? accountCredentials.openId : "";
                }
                JSONObject replyItemStr = null;
                String docId = "";
                if (replyItem instanceof JSONObject) {
                    try {
                        // If "data" is missing, getJSONObject throws before docId is read. Both
                        // values then stay empty, and the doc id (the config's articleId) fallback applies.
                        replyItemStr = ((JSONObject) replyItem).getJSONObject("data");
                        docId = ((JSONObject) replyItem).optString("docId", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Example: a response without a docId, with articleId "a1" set in the config, is
                // reported and posted under "a1".
                if (TextUtils.isEmpty(docId) && !TextUtils.isEmpty(commentConfig.articleId)) {
                    docId = commentConfig.articleId;
                }
                AnalyticsReporter.reportCommentResult(userId, docId, String.valueOf(code));

                // Results are applied unless appContext is an Activity that is finishing; a
                // non-Activity context always passes.
                if (!(appContext instanceof Activity) || !((Activity)appContext).isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    if (code != 0L) {
                        // On an error code, the input text, code and server message go on with
                        // replyId -1 and an empty city; onReplyResult forwards the message.
                        onReplyResult(retransmitStr, code, message, -1L, "");
                    } else if (replyItemStr != null) {
                        long commendId = replyItemStr.optLong("replyId");
                        String commentId1 = replyItemStr.optString("commentId");
                        String content = replyItemStr.optString("content", "");
                        AccountManager.getInstance().setUserId(userId);
                        // The detail event is posted only when a doc id is known, either from the
                        // response or from the articleId fallback.
                        if (!TextUtils.isEmpty(docId)) {
                            Bundle data = new Bundle();
                            data.putString("docId", docId);
                            DetailEvent detailEvent = new DetailEvent(DetailEvent.EventType.REPLY_BY_DETAIL, data);
                            EventBus.getDefault().post(detailEvent);
                        }
                        onReplyResult(content, code, message, commendId, city);
                    } else if (resultCallback != null) {
                        resultCallback.onResult(100003L, null, -1L, "");
                    }
                }
            }
        };

        // Sends articleId, extraData, channelId, the text and the city; the result arrives in
        // replyCallback2.
        CommentApi.submitComment(commentConfig.articleId, commentConfig.extraData,
                commentConfig.channelId,
                retransmitStr,
                false,
                commentConfig.newsItem,
                city,
                replyCallback2, null);
    }

    /**
     * Same flow as insertAtCursor, except that the request goes through submitReply with authorId
     * and extraInfo and no debug line is logged.
     */
    private void replyToNewsComment(final String city) {
        final String retransmitStr = commentInput.getText().toString().trim();
        com.vivo.browser.comment.component.ReplyCallback replyCallback2 = new com.vivo.browser.comment.component.ReplyCallback() {
            @Override
            public void onReply(long code, String message, Object replyItem) {
                String userId = "";
                if (AccountManager.getInstance().isLoggedIn()) {
                    AccountInfo accountCredentials = AccountManager.getInstance().getAccountInfo();
                    userId = (accountCredentials != null && !TextUtils.isEmpty(accountCredentials.vivoToken)) ? accountCredentials.openId : "";
                }

                JSONObject replyItemStr = null;
                String docId = "";
                if (replyItem instanceof JSONObject) {
                    try {
                        replyItemStr = ((JSONObject) replyItem).getJSONObject("data");
                        docId = ((JSONObject) replyItem).optString("docId", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (TextUtils.isEmpty(docId) && !TextUtils.isEmpty(commentConfig.articleId)) {
                    docId = commentConfig.articleId;
                }
                AnalyticsReporter.reportCommentResult(userId, docId, String.valueOf(code));

                if (!(appContext instanceof Activity) || !((Activity)appContext).isFinishing()) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                    if (code != 0L) {
                        onReplyResult(retransmitStr, code, message, -1L, "");
                    } else if (replyItemStr != null) {
                        long commentId = replyItemStr.optLong("replyId");
                        String commentId1 = replyItemStr.optString("commentId");
                        String content = replyItemStr.optString("content", "");
                        AccountManager.getInstance().setUserId(userId);
                        if (!TextUtils.isEmpty(docId)) {
                            Bundle data = new Bundle();
                            data.putString("docId", docId);
                            DetailEvent detailEvent = new DetailEvent(DetailEvent.EventType.REPLY_BY_DETAIL, data);
                            EventBus.getDefault().post(detailEvent);
                        }

                        onReplyResult(content, code, message, commentId, city);
                    } else if (resultCallback != null) {
                        resultCallback.onResult(100003L, null, -1L, "");
                    }
                }
            }
        };

        CommentApi.submitReply(commentConfig.articleId, commentConfig.extraData,
                commentConfig.authorId,
                commentConfig.extraInfo,
                retransmitStr,
                false,
                commentConfig.newsItem,
                city,
                replyCallback2, null);
    }

    /**
     * On code 0 the input is cleared, a toast is shown, and the passed text is forwarded. On any
     * other code the server message is forwarded instead, and the input keeps its text.
     */
    private void onReplyResult(String retransmitStr, long code, String message, long replyId, String city) {
        String content = message;
        if (code == 0L) {
            commentInput.setText("");
            ToastUtil.showShortToast(com.vivo.news.home.R.string.news_comment_suc);
            content = retransmitStr;
        }

        resultCallback.onResult(code, content, replyId, city);
    }

    public void setResultListener(ReplyCallback replyCallback) {
        this.resultCallback = replyCallback;
    }

    @Override
    protected int getCommentType() {
        // Returns -1 when there is no config, and also when the news item's value cannot be
        // parsed.
        if(commentConfig == null) {
            return -1;
        }

        if(commentConfig.newsItem == null) {
            return commentConfig.sourceType;
        } else {
            // With a news item, the type is its getImageUrl value parsed as an integer; a
            // non-numeric or null value makes parseInt throw, which gives -1.
            String sourceType = commentConfig.newsItem.getImageUrl();
            try {
                return Integer.parseInt(sourceType);
            }  catch( NumberFormatException e) {
                return -1;
            }
        }
    }

    /**
     * Receives the final outcome: code 0 with the sent content, reply id and city, or otherwise
     * the error code and server message with replyId -1.
     */
    public interface ReplyCallback {
        void onResult(long code, String message, long replyId, String city);
    }
}

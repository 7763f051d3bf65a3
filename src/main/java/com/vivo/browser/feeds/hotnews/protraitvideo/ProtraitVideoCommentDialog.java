/*
 * Comment input dialog for the portrait video detail page. Top-level comments are posted through
 * the base dialog, while replies are posted to the comment API directly. The factory methods store
 * the comment source, the actions and the reply target in static fields, so the values from the
 * latest factory call apply to any instance. For a reply, submitComment shows a loading dialog and
 * may first resolve a city name into the comment source's doc id. loadDefaultEmojis then reads the
 * reply JSON and submits it; on the result it hides the loading dialog, reports the outcome and,
 * when the ids match, hands the new reply to the comment actions.
 */
package com.vivo.browser.feeds.hotnews.protraitvideo;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.CommentHelper;
import com.vivo.browser.comment.CommentIndexedView;
import com.vivo.browser.comment.CommentParams;
import com.vivo.browser.comment.NewsCommentParams;
import com.vivo.browser.comment.component.CommentActions;
import com.vivo.browser.comment.component.CommentCallback;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.comment.protraitvideo.ProtraitCommentBean;
import com.vivo.browser.dataanalytics.AnalyticsReporter;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.hotnews.comment.CommentDialog;
import com.vivo.browser.feeds.hotnews.location.CityLocationService;
import com.vivo.browser.feeds.hotnews.location.CityNameCallback;
import com.vivo.browser.feeds.hotnews.location.LocalizedCityLocationService;
import com.vivo.content.base.utils.JsonUtils;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.support.browser.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtraitVideoCommentDialog extends CommentDialog {
    /**
     * Defaults to COMMENT, and each factory call overwrites it.
     */
    private static CommentType commentType = CommentType.COMMENT;
    /**
     * JSON text describing the reply target. Malformed text leaves the default hint in
     * initAfterViews and makes loadDefaultEmojis submit nothing.
     */
    private static String replyData;

    public enum CommentType {
        COMMENT,
        REPLY_COMMENT,
        REPLY_REPLY
    }

    /**
     * Set by onTemplateSelected. When it is non-empty, submitComment records the comment entry
     * with it.
     */
    private String contentId;
    /**
     * COMMENT_BAR is recorded as "2", and any other value, including null, as "1".
     */
    private ProtraitCommentBean.CommentEnterSource enterSource;
    private TextView remainCountText2;
    /**
     * Set by insertAtCursor and passed as the last argument to both reply submit calls.
     */
    private String sourceTag;


    /**
     * For REPLY_COMMENT, replyData should hold commentId, commentUserNickName and commentUserId.
     * For REPLY_REPLY it should also hold replyUserId, replyUserNickName and replyId. Missing keys
     * reach the submit calls as whatever JsonUtils returns for them.
     */
    public static ProtraitVideoCommentDialog newInstance(CommentParams commentSource, CommentType type, String replyData) {
        ProtraitVideoCommentDialog dialog = new ProtraitVideoCommentDialog();
        // A fresh CommentApi acts as the comment actions here, while newInstanceWithListener takes
        // them from the caller. Both factories set componentHolder to null, and sendReply and
        // sendReplyWithExtra later receive that null.
        setDependencies(commentSource, null, new CommentApi());
        commentType = type;
        ProtraitVideoCommentDialog.replyData = replyData;
        return dialog;
    }

    public static ProtraitVideoCommentDialog newInstanceWithListener(CommentParams commentSource, CommentActions commentActions) {
        ProtraitVideoCommentDialog dialog = new ProtraitVideoCommentDialog();
        setDependencies(commentSource, null, commentActions);
        // replyData is cleared so a reply target left by an earlier newInstance does not carry
        // over into this top-level comment dialog.
        commentType = CommentType.COMMENT;
        ProtraitVideoCommentDialog.replyData = null;
        return dialog;
    }

    public void onTemplateSelected(String idString) {
        this.contentId = idString;
    }

    public void setEnterSource(ProtraitCommentBean.CommentEnterSource enterSource) {
        this.enterSource = enterSource;
    }

    public void insertAtCursor(String tag) {
        this.sourceTag = tag;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hot_news_comment_dialog;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        getReportSource();
    }


    /**
     * Writes the static source, holder and actions that submitComment and both reply paths read.
     */
    private static void setDependencies(CommentParams commentSource, CommentCallback componentHolder, CommentActions comment) {
        ProtraitVideoCommentDialog.commentSource = commentSource;
        ProtraitVideoCommentDialog.componentHolder = componentHolder;
        ProtraitVideoCommentDialog.commentComponent = comment;
    }

    private void getReportSource() {
        remainCountText2 = (TextView) findView(R.id.remain_text_count);
    }

    @Override
    protected String getHintText(Context context) {
        // Falls back to the local hint string when the helper returns null or empty.
        String txt = CommentHelper.getCommentInputHint(context);
        if (TextUtils.isEmpty(txt)) {
            txt = context.getString(R.string.protrait_video_detail_comment_hint);
        }
        return txt;
    }

    @Override
    protected void initAfterViews() {
        super.initAfterViews();
        // For replies, the hint becomes the reply prefix followed by "@" and the target's
        // nickname: commentUserNickName for REPLY_COMMENT and replyUserNickName for REPLY_REPLY.
        // For example, the nickname Ann gives the prefix followed by "@Ann".
        if (commentType == CommentType.REPLY_REPLY || commentType == CommentType.REPLY_COMMENT) {
            try {
                JSONObject jsonObject = new JSONObject(replyData);
                String prefix = ResourceUtils.getString(R.string.protrait_video_comment_reply) + "@";
                if (commentType == CommentType.REPLY_COMMENT) {
                    String commentUserNickName = com.vivo.content.common.baseutils.JsonUtils.getString("commentUserNickName", jsonObject);
                    commentInput.setHint(prefix + commentUserNickName);
                } else {
                    String replyUserNickName = com.vivo.content.common.baseutils.JsonUtils.getString("replyUserNickName", jsonObject);
                    commentInput.setHint(prefix + replyUserNickName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads data.replyId when the response is a JSONObject; any other response type gives -1.
     * parseReplyContent reads data.content in the same way and returns null otherwise.
     */
    private long parseReplyId(Object response) {
        LogUtils2.info("ProtraitVideoCommentDialog", "reply data " + "response " + response);
        if (response instanceof JSONObject) {
            JSONObject jresponse = (JSONObject) response;
            JSONObject jsonData = JsonUtils.getJsonObject("data", jresponse);
            return JsonUtils.getJsonLong("replyId", jsonData);
        }
        return -1;
    }

    private String parseReplyContent(Object response) {
        LogUtils2.info("ProtraitVideoCommentDialog", "reply data " + "response " + response);
        if (response instanceof JSONObject) {
            JSONObject jresponse = (JSONObject) response;
            JSONObject jsonData = JsonUtils.getJsonObject("data", jresponse);
            return JsonUtils.getJsonString("content", jsonData);
        }
        return null;
    }

    @Override
    protected void submitComment() {
        // The entry is recorded before branching, so it happens for comments and replies alike,
        // and even when the input later turns out to be empty.
        if (!TextUtils.isEmpty(contentId)) {
            AppComponents.getInstance().getPageHost().recordCommentEnter(enterSource == ProtraitCommentBean.CommentEnterSource.COMMENT_BAR ? "2" : "1", contentId);
        }
        // Top-level comments are handled entirely by the base dialog; the rest of this method
        // deals only with replies.
        if (commentType == CommentType.COMMENT) {
            super.submitComment();
        } else {
            showLoading();
            // Location is skipped for CommentIndexedView sources and when location is unavailable,
            // and the doc id is set to "". Otherwise submission waits for onCityResolved, and
            // locationProvider is created once and then reused.
            if (!(commentSource instanceof CommentIndexedView) && CityLocationService.isLocationAvailable(commentSource.getContext())) {
                if (locationProvider == null) {
                    locationProvider = new LocalizedCityLocationService(commentSource.getContext());
                }
                locationProvider.requestCity(new CityNameCallback() {
                    @Override
                    public void onCityResolved(String cityName) {
                        commentSource.setDocId(cityName);
                        loadDefaultEmojis();
                    }
                });
                locationProvider.startLocating();
            } else {
                commentSource.setDocId("");
                loadDefaultEmojis();
            }
        }
    }

    private void loadDefaultEmojis() {
        // Empty or whitespace-only input only dismisses the loading dialog and sends nothing.
        final String content = commentInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(replyData);
            String commentId = JsonUtils.getJsonString("commentId", jsonObject);
            if (commentType == CommentType.REPLY_COMMENT) {
                String commentUserNickName = JsonUtils.getJsonString("commentUserNickName", jsonObject);
                String commentUserId = JsonUtils.getJsonString("commentUserId", jsonObject);
                String replyText = content;
                // The reply targets commentId and commentUserId. A hot news item is attached only
                // when the source is NewsCommentParams.
                CommentApi.submitComment(commentSource.getDocId(), commentId, commentUserId, replyText,
                        false, (commentSource instanceof NewsCommentParams) ? ((NewsCommentParams) commentSource).getHotNewsItem() : null,
                        commentSource.getReportUrl(), new ReplyCallback() {
                            @Override
                            public void onReply(long id, String errmsg, Object response) {
                                // Reported for every result, before the id check.
                                reportCommentEvent(id);

                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }

                                long currentId = commentComponent.getId();
                                // Only a returned id equal to commentComponent.getId() clears the
                                // input, shows the success toast and passes the reply on.
                                // resultListener receives every result, with the text the user
                                // typed.
                                if (id == currentId) {
                                    commentInput.setText("");
                                    ToastUtil.showShortToast(getSuccessMessageResId());
                                    commentComponent.sendReply(parseReplyContent(response), parseReplyId(response), commentSource, componentHolder, commentId);
                                }
                                if (resultListener != null) {
                                    resultListener.onResult(id, errmsg, response, content);
                                }

                            }
                        }, sourceTag);
            } else {
                String replyUserId = JsonUtils.getJsonString("replyUserId", jsonObject);
                String replyUserNickName = JsonUtils.getJsonString("replyUserNickName", jsonObject);
                String replyId = JsonUtils.getJsonString("replyId", jsonObject);
                // resultListener receives this suffixed text, while the server receives plain
                // content. For example, "hi" replying to Bob becomes "hi//@Bob:".
                String replyText = content + "//@" + replyUserNickName + ":";
                CommentApi.submitReply(commentSource.getDocId(), commentId, replyId, replyUserId, content,
                        false, (commentSource instanceof NewsCommentParams) ? ((NewsCommentParams) commentSource).getHotNewsItem() : null,
                        commentSource.getReportUrl(), new ReplyCallback() {
                            @Override
                            public void onReply(long id, String errmsg, Object response) {
                                reportCommentEvent(id);

                                if (loadingDialog != null && loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }

                                long currentId = commentComponent.getId();
                                if (id == currentId) {
                                    commentInput.setText("");
                                    ToastUtil.showShortToast(getSuccessMessageResId());
                                    String replyText = parseReplyContent(response) + "//@" + replyUserNickName + ":";
                                    // Unlike sendReply, this call also passes replyId, the id of
                                    // the reply being answered, and the shown text is rebuilt from
                                    // the content the server returned, with the same suffix.
                                    commentComponent.sendReplyWithExtra(replyText, parseReplyId(response), commentSource, componentHolder, commentId, replyId);
                                }

                                if (resultListener != null) {
                                    resultListener.onResult(id, errmsg, response, replyText);
                                }

                            }
                        }, sourceTag);
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * openId is sent only when the user is logged in and the account has a non-empty token;
     * otherwise an empty string is reported.
     */
    private void reportCommentEvent(long id) {
        String openId = "";
        if (AccountManager.getInstance().isLoggedIn()) {
            AccountInfo account = AccountManager.getInstance().getAccountInfo();
            if (account != null && !TextUtils.isEmpty(account.vivoToken)) {
                openId = account.openId;
            }
        }
        AnalyticsReporter.reportCommentResult(openId, commentSource.getDocId(), String.valueOf(id));
    }

    @Override
    protected boolean isSendEnabled() {
        // Send is always enabled; for replies, empty input is caught in loadDefaultEmojis.
        return true;
    }

    @Override
    protected boolean isLoadingCancelable() {
        // Marks the loading dialog as not cancelable. For replies it is dismissed on the reply
        // result or on the empty-input path.
        return false;
    }
}

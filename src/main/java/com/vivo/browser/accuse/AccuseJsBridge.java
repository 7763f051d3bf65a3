/*
 * Receives the result of the web report-an-article page through a JavaScript method and turns it
 * into feedback for the user, an app event, a callback and an analytics record. userCommit first
 * validates the page's choices and free text, then shows a success or failure toast via
 * showAccuseToast. It posts EventManager's AccuseArticle event with the docId and notifies the
 * AccuseCallback if it is still reachable. Finally it reports the submission through
 * AccuseReportUtils, using a doc id rebuilt with AccuseSourceConfig's source type.
 */
package com.vivo.browser.accuse;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.article.model.ArticleViewHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.utils.BrowserUtils;
import com.vivo.support.browser.webkit.bridge.BrowserInfoBridge;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;

public class AccuseJsBridge extends BrowserInfoBridge {
    private int position;
    private Context appContext;
    private String docUrl;

    /**
     * Held weakly so the bridge does not keep the callback's owner alive; a collected callback is
     * simply skipped.
     */
    private WeakReference<AccuseCallback> callbackRef;
    private boolean pendantVersionFlag;

    public interface AccuseCallback {
        void onAccuseSubmitted();
    }

    public AccuseJsBridge(@NonNull Context context, int position, String docUrl, AccuseCallback callback,
                          boolean pendantVersionFlag) {
        // Only the application context is kept, so the bridge does not hold the caller's Activity.
        appContext = context.getApplicationContext();
        this.position = position;
        this.docUrl = docUrl;
        this.callbackRef = new WeakReference<>(callback);
        this.pendantVersionFlag = pendantVersionFlag;
    }

    /**
     * Exposed to the page's JavaScript; userChoices is expected to be JSON array text such as
     * ["a","b"].
     */
    @JavascriptInterface
    public void userCommit(int ret, String docId, String userChoices, String userInputContent) {
        LogUtils2.info("NewsAccusePage", "user commit.ret:" + ret + "\ndoc id:" + docId + "\n" +
                "user choices:" + userChoices + "\nuser input:" + userInputContent);

        // 0: the page reports a successful commit
        if (ret == 0) {
            String formedId = ArticleViewHelper.buildDocId(docId,
                    AccuseSourceConfig.getInstance().getSourceType());
            boolean choiceEmpty;
            int userChoicesSize = 0;
            try {
                // A null choice string is parsed as "", which throws JSONException and so counts
                // as no choice.
                JSONArray array = new JSONArray(userChoices == null ? "" : userChoices);
                userChoicesSize = array.length();
                choiceEmpty = false;
            } catch (JSONException e) {
                choiceEmpty = true;
            }

            // A commit with neither a choice nor any text is treated as a failure: a fail toast,
            // with nothing posted or reported.
            if (choiceEmpty || userChoicesSize == 0) {
                if (TextUtils.isEmpty(userInputContent)) {
                    showAccuseToast(appContext, false);
                    return;
                }
            }

            // Strips quotes and brackets so the array text becomes a plain list; for example
            // ["a","b"] turns into a,b.
            String formedChoice = userChoices == null ? "" : userChoices;
            formedChoice = formedChoice.replace("\"", "");
            formedChoice = formedChoice.replace("[", "");
            formedChoice = formedChoice.replace("]", "");
            showAccuseToast(appContext, true);
            Bundle bundle = new Bundle();
            bundle.putString("id", docId);
            // The event carries the raw docId, while the report below uses formedId.
            EventManager.getInstance().post(EventManager.Event.AccuseArticle, bundle);
            if (callbackRef.get() != null) {
                callbackRef.get().onAccuseSubmitted();
            }

            // userId stays null when nobody is logged in; the report sends it as an empty string.
            String userId = null;
            AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
            if (accountInfo != null) {
                userId = accountInfo.openId;
            }
            LogUtils2.info("NewsAccusePage", "\nuserchoice format:" + formedChoice + "\n" +
                    "userid:" + userId + "\n" + "format doc id:" + formedId);
            AccuseReportUtils.reportAccuseSubmit(formedId, userId, docUrl, formedChoice,
                    userInputContent, position, pendantVersionFlag);
        } else {
            showAccuseToast(appContext, false);
        }
    }

    /**
     * Public and static, so it needs no bridge instance; a null context shows nothing.
     */
    public static void showAccuseToast(Context context, boolean hasSubmitted) {
        if (context == null) {
            return;
        }
        Toast toast = new Toast(context);
        View view = LayoutInflater.from(context).inflate(R.layout.accuse_toast_layout, null);
        // Rounded background whose 10 dp corner radius is converted to pixels for this context.
        view.setBackground(SkinDrawables.createRoundedDrawable(Color.parseColor("#b2000000"),
                BrowserUtils.dipToPx(context, 10)));
        ImageView imageView = (ImageView) view.findViewById(R.id.accuse_toast_icon);
        TextView textView = (TextView) view.findViewById(R.id.accuse_toast_text);
        if (hasSubmitted) {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.accuse_toast_successful));
            textView.setText(R.string.accuse_toast_success);
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.accuse_toast_fail));
            textView.setText(R.string.accuse_toast_fail);
        }
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
